/*
 * Static view helpers: they compute a view's bounds, find the root content container, convert dp
 * to pixels and map gravity constants to indices. They also choose between newer and older Android
 * APIs for colours, text appearance, layout listeners and positioning. The position helpers fall
 * back to margin layout params when the newer setters cannot be used.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public class ViewUtils {

    /**
     * Get rect view located on the window
     */
    static RectF getRectInWindow(View view) {
        // The bounds use the measured size, so they are only meaningful after the view has been
        // measured. Before that the rectangle has zero width and height.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float left = location[0];
        float top = location[1];
        float right = left + view.getMeasuredWidth();
        float bottom = top + view.getMeasuredHeight();
        return new RectF(left, top, right, bottom);
    }


    /**
     * Get rect view located on the screen
     */
    static RectF getRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        float right = left + view.getMeasuredWidth();
        float bottom = top + view.getMeasuredHeight();
        return new RectF(left, top, right, bottom);
    }

    /**
     * Get the root content view
     */
    static ViewGroup getRootContentView(View view) {
        // If the root wraps a single FrameLayout, that frame is returned instead, one level down.
        // Otherwise the root itself is returned.
        ViewGroup rootContent = (ViewGroup) view.getRootView();
        if (rootContent.getChildCount() == 1 && rootContent.getChildAt(0) instanceof FrameLayout) {
            rootContent = (ViewGroup) rootContent.getChildAt(0);
        }
        return rootContent;
    }

    public static int getColorCompat(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(color);
        } else {
            return ContextCompat.getColor(context, color);
        }
    }


    /**
     * Reuses the view's own MarginLayoutParams object when it has one. Other params are wrapped in
     * a new margin object. With no params, a new one is sized from the view's current width and
     * height.
     */
    private static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params instanceof ViewGroup.MarginLayoutParams) {
                return (ViewGroup.MarginLayoutParams) params;
            }
            return new ViewGroup.MarginLayoutParams(params);
        }
        return new ViewGroup.MarginLayoutParams(view.getWidth(), view.getHeight());
    }

    /**
     * Convert dp to pixel
     */
    static float dpToPx(float dp) {
        // Uses the system display density, not a specific context's. For example, at density 2.0,
        // 8dp becomes 16px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Remove an view tree of OnGlobalLayoutListener
     */
    @SuppressLint("NewApi")
    static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            //noinspection deprecation
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * setTextAppearance
     */
    static void setTextAppearanceCompat(TextView view, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextAppearance(resId);
        } else {
            TextViewCompat.setTextAppearance(view, resId);
        }
    }

    /**
     * Set the view width
     */
    static void setViewWidth(View view, float width) {
        // The width is truncated to an int, so 12.9 becomes 12. Without params, the height is
        // taken from the current laid-out height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, view.getHeight());
        } else {
            params.width = (int) width;
        }
        view.setLayoutParams(params);
    }

    /**
     * Set the view position of x
     */
    static void setViewX(View view, int x) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setX(x);
        } else {
            ViewGroup.MarginLayoutParams syml = getMarginParams(view);
            // The fallback sets leftMargin to the distance from the current left edge, x minus
            // getLeft(). For example, x 50 with left 20 gives a margin of 30.
            syml.leftMargin = x - view.getLeft();
            view.setLayoutParams(syml);
        }
    }

    /**
     * Set the view position of y
     */
    static void setViewY(View view, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setY(y);
        } else {
            ViewGroup.MarginLayoutParams syml = getMarginParams(view);
            // Same fallback as setViewX, but for the top margin, computed from getTop().
            syml.topMargin = y - view.getTop();
            view.setLayoutParams(syml);
        }
    }

    static int gravityToIndex(int gravity) {
    /*
    * 8388611 is START
    * 8388613 is END
    * 80 is BOTTOM
    * 48 is TOP*/
        switch (gravity) {
            // The mapping is END to 0, BOTTOM and CENTER to 1, START to 2 and TOP to 3. Any other
            // value, including combined gravity flags, throws IllegalArgumentException.
            case 48: //Gravity.TOP
                return 3;
            case 8388611://START
                return 2;
            case 8388613: //END
                return 0;
            case 80: //BOTTOM
                return 1;
            case 17: //CENTER
                return 1;
            default:
                throw new IllegalArgumentException("Gravity must have be CENTER, START, END, TOP or BOTTOM.");
        }
    }
}
