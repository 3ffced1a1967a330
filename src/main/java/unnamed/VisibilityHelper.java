package unnamed;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Constraint helper that records whether its XML set the visibility or elevation attribute. When
 * it is attached to a ConstraintLayout, it copies its own visibility to the views it finds and
 * adds its elevation to their translation Z. The visibility and elevation setters call g() after
 * the base update.
 */
public abstract class VisibilityHelper extends ConstraintHelper {
    @Override
    protected void m(AttributeSet attrs) {
        super.m(attrs);
        // Without attributes both flags stay false and onAttachedToWindow changes nothing.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.layoutAttrs);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // Only the presence of an attribute counts; its value is not read here.
                if (attr == Styleable.layoutVisibility) {
                    useVisibility = true;
                } else if (attr == Styleable.layoutElevation) {
                    useElevation = true;
                }
            }
            // The TypedArray has to be recycled once read, as the platform requires.
            a.recycle();
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        g();
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        g();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useVisibility || useElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = 0;
                // Below API 21 getElevation is unavailable, so elevation stays 0 and no
                // translation is added.
                if (Build.VERSION.SDK_INT >= 21) {
                    elevation = getElevation();
                }
                // Propagate this helper's visibility and elevation to every referenced view
                for (int i = 0; i < p; i++) {
                    View view = container.l(o[i]);
                    // Views that the container does not resolve are skipped.
                    if (view != null) {
                        if (useVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (useElevation && elevation > 0 && Build.VERSION.SDK_INT >= 21) {
                            // Adds to the view's current translation Z instead of replacing it, so
                            // each attach raises it again by the same amount.
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onLayoutChanged(LayoutWidget widget, int start, int end) {}

    @Override
    protected void i(ConstraintLayout container) {
        h(container);
    }

    /**
     * Set only from the XML attributes in m.
     */
    private boolean useVisibility;
    private boolean useElevation;

    protected VisibilityHelper() {
        super(null);
    }
}
