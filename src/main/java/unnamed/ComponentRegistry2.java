/*
 * Holds a fixed list of CameraChecker components and finds them by class; the constructor copies
 * the given list, so later changes to the caller's list are not seen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistry2 {
    private final List<CameraChecker> components;

    public ComponentRegistry2(List<CameraChecker> components) {
        this.components = new ArrayList<>(components);
    }

    /**
     * Matches subclasses too, while getComponent needs the exact class, so this can be true while
     * getComponent returns null.
     */
    public boolean hasComponent(Class<? extends CameraChecker> componentClass) {
        for (CameraChecker component : components) {
            if (componentClass.isAssignableFrom(component.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first exact class match, or null.
     */
    public <G extends CameraChecker> G getComponent(Class<G> componentClass) {
        for (CameraChecker component : components) {
            if (component.getClass() == componentClass) {
                return (G) component;
            }
        }
        return null;
    }
}
