/*
 * Container whose resolve marks every non-null child as belonging to a group, while containsAny
 * reports whether any child is in a given set. isEnabled returns a flag that starts false.
 */
package unnamed;

import java.util.HashSet;

public class GroupStateHolder extends WidgetContainer {
    private boolean enabled = false;

    public GroupStateHolder() {
        // the created instance is not kept
        new WidgetMeasure.Spec();
    }

    @Override
    public void resolve(UIListener container) {
        enableAll();
    }

    public void enableAll() {
        for (int i = 0; i < this.childCount; i++) {
            if (this.children[i] != null) {
                this.children[i].setInGroup(true);
            }
        }
    }

    public boolean containsAny(HashSet<WidgetBase> hashSet) {
        // Scans only the first childCount slots; a null slot matches only if the set contains
        // null.
        for (int i = 0; i < this.childCount; i++) {
            if (hashSet.contains(this.children[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
