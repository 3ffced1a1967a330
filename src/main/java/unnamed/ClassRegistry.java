/*
 * Process-wide singleton that answers type lookups by delegating to one DefaultTypeRegistry, which
 * is created when the class is loaded.
 */
package unnamed;

public class ClassRegistry {
    private static ClassRegistry INSTANCE = new ClassRegistry();
    private TypeRegistry registry = new DefaultTypeRegistry();

    private ClassRegistry() {
    }

    public static TypeRegistry lookup(Class<?> type) {
        return INSTANCE.registry.forType(type);
    }
}
