/*
 * Single-method callback through which an implementer receives a MapHost result.
 */
package unnamed;

public interface ResultCallback9 {
    void onResult(MapHost map);
}
