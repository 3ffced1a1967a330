/*
 * Callback interface whose single method receives a kq3 result.
 */
package unnamed;

public interface ResultCallback13 {
    void onResult(kq3 result);
}
