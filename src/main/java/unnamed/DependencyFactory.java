/*
 * Singleton factory that builds a Dependency from the RequiredComponent it reads out of the given
 * container.
 */
package unnamed;

public final class DependencyFactory implements InstanceFactory {
    public static final DependencyFactory INSTANCE = new DependencyFactory();

    private DependencyFactory() {
    }

    @Override
    public final Object create(ComponentAccessor container) {
        return new Dependency(container.get(RequiredComponent.class));
    }
}
