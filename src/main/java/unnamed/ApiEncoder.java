/*
 * Singleton encoder whose static block builds a descriptor for an "api" field with a property of
 * capacity 1; the private constructor limits it to INSTANCE.
 */
package unnamed;

final class ApiEncoder implements ObjectEncoder {
    static final ApiEncoder INSTANCE = new ApiEncoder();
    static {
        FieldDescriptor.FieldDescriptorBuilder apiField = FieldDescriptor.builder("api");
        ConfigBuilder5 apiConfig = new ConfigBuilder5();
        apiConfig.setCapacity(1);
        apiField.withProperty(apiConfig.build()).build();
    }

    private ApiEncoder() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        throw null;
    }
}
