/*
 * Records once, at construction, whether the registry holds a SalesmanStatusListener component,
 * and reports that value.
 */
package unnamed;

public class FeatureFlag {
    private final boolean enabled;

    public FeatureFlag(ComponentRegistry2 components) {
        this.enabled = components.hasComponent(SalesmanStatusListener.class);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
