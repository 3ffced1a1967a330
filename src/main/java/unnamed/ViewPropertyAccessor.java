/*
 * Forwards each view property operation straight to the given View. It uses the transition
 * variants for alpha and visibility rather than the public ones, sets all four bounds in one call,
 * and converts a Matrix in place between the view's local and global coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * This Android specific implementation of {@link ViewPropertyImpl} delegates calls to the accessed View
 * object.
 */
class ViewPropertyAccessor extends ViewPropertyImpl{

    /**
     * Package-private, so only code in the same package creates it.
     */
    ViewPropertyAccessor(){
    }

    @Override
    public float getAlpha(final View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setBounds(final View view, final int left, final int top, final int right, final int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setAlpha(final View view, final float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setVisibility(final View view, final int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformToGlobal(final View view, final Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformToLocal(final View view, final Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
