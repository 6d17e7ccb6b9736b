/*
 * Contract for a component that has a name and can be turned on or off.
 */
package jalmerex.sdk.impl;

public interface Switchable {
    String getName();

    void setEnabled(boolean enabled);
}
