/*
 * Extends NestedScrollCallback with an onNestedScroll variant that also takes a scroll type and a
 * consumed int array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollListener extends NestedScrollCallback {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
