/*
 * Callback receiving a selected value as a string.
 */
package unnamed;

public interface OutletActionListener {
    void onSelected(String selected);
}
