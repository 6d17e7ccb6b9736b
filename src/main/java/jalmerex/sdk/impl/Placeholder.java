/*
 * Empty Marker implementation with no state or behavior of its own.
 */
package jalmerex.sdk.impl;

public class Placeholder
  implements Marker
{
}
