/*
 * Empty abstract base whose only effect is to make subclasses Serializable.
 */
package jalmerex.sdk.impl;

import java.io.Serializable;

public abstract class SerializableBase
  implements Serializable
{
}
