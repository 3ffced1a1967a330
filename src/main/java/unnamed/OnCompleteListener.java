/*
 * Single-method callback that is handed a ChartEvent on completion.
 */
package unnamed;

interface OnCompleteListener<TResult> {
    void onComplete(ChartEvent chartEvent);
}
