package unnamed;

/**
 * Factory that creates the Component definitions
 */
public final class ComponentFactory implements ComponentRegistrar {
    /** Static Instance Singleton **/
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    /** @see ComponentRegistrar#createComponent(ComponentAccessor) **/
    @Override
    public final Object createComponent(ComponentAccessor container) {
        // Returns the builder for Component, declaring its Dependency provider, rather than a
        // built definition.
        return new ComponentDefinition.Builder(Component.class, container.getProvider(Dependency.class));
    }

    /**
     * INSTANCE is the only instance.
     */
    private ComponentFactory(){}
}
