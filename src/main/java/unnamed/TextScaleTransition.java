/*
 * Animates a TextView's uniform scale between two recorded states. captureScale stores the view's
 * horizontal scale in the values map under PROPNAME_SCALE, and both k and n run it. r reads both
 * records and, when the scales differ, returns a ValueAnimator that applies each animated value to
 * both scaleX and scaleY.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class TextScaleTransition extends ww4 {

    private static final String PROPNAME_SCALE = "android:textscale:scale";

    private void captureScale(ex4 transitionValues) {
        View view = transitionValues.b;
        // Views that are not TextViews get no entry, and r then returns null for them.
        if (!(view instanceof TextView)) return;

        TextView textview = (TextView) view;
        transitionValues.a.put(PROPNAME_SCALE, textview.getScaleX());
    }

    @Override
    public void k(ex4 transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void n(ex4 transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public Animator r(
            ViewGroup sceneRoot,
            ex4 startValues,
            ex4 endValues
    ) {
        if (startValues == null || endValues == null) return null;
        if (!(startValues.b instanceof TextView) || !(endValues.b instanceof TextView)) return null;

        TextView textview = (TextView) endValues.b;
        Map<String, Object> start = startValues.a;
        Map<String, Object> end = endValues.a;

        // A missing entry counts as the normal scale, 1.0.
        float startScale = start.get(PROPNAME_SCALE) != null ? (float) start.get(PROPNAME_SCALE) : 1.0f;
        float endScale = end.get(PROPNAME_SCALE) != null ? (float) end.get(PROPNAME_SCALE) : 1.0f;

        // Equal scales need no animation, so no animator is returned.
        if (startScale == endScale) return null;

        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Only scaleX was recorded, but the value is written to both axes so the text
                // scales evenly.
                textview.setScaleX(value);
                textview.setScaleY(value);
            }
        });
        return animator;
    }
}
