/*
 * A single callback that receives an int, named as a position.
 */
package unnamed;

public interface IntCallback {
    void onResult(int position);
}
