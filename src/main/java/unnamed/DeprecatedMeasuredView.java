/*
 * A bare View that sizes itself to its suggested minimum width and height within the parent's
 * measure specs and draws nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

@Deprecated
public class DeprecatedMeasuredView extends View {

    public DeprecatedMeasuredView(Context context) {
        super(context);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of the two, anything else the wanted size;
     * example: size 50 with AT_MOST 40 gives 40, with EXACTLY 40 also 40, with UNSPECIFIED 50.
     */
    private static int resolveDimension(int size, int measureSpec) {
        int resolvedSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                resolvedSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
                resolvedSize = Math.min(size, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                resolvedSize = size;
                break;
        }
        return resolvedSize;
    }

    @Deprecated
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumWidth = getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumHeight();
        setMeasuredDimension(resolveDimension(minimumWidth, widthMeasureSpec),
                resolveDimension(minimumHeight, heightMeasureSpec));
    }

    /**
     * Empty body without a super call, so not even a background is drawn.
     */
    @Deprecated
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {

    }
}
