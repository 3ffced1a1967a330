/*
 * Single-method callback that is handed a ResultData.
 */
package unnamed;

public interface ResultCallback7 {

    void onResult(ResultData resultData);

}
