/*
 * Animatable Float property that applies one alpha value to every direct child of a ViewGroup and
 * leaves the group's own alpha unchanged. The last value set is stored as a view tag so that get
 * can read it back.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String str) {
        super(Float.class, str);
    }

    @Override
    public Float get(ViewGroup viewGroup) {
        Float f = (Float) viewGroup.getTag(TagIds.CHILDREN_ALPHA_TAG);
        // A group never set through this property reports 1.0, fully opaque, so an animation
        // starting from get begins at opaque.
        return f != null ? f : Float.valueOf(1.0f);
    }

    @Override
    public void set(ViewGroup viewGroup, Float value) {
        float floatValue = value;
        viewGroup.setTag(TagIds.CHILDREN_ALPHA_TAG, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        // Only children present at the time of the call are updated; a child added later keeps its
        // own alpha until the next set.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
