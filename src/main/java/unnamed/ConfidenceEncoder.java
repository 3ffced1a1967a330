/*
 * Singleton encoder for ConfidenceMessage values; the static initializer builds a "confidence"
 * field descriptor with a property of capacity 1, keeps no reference to it, then creates INSTANCE.
 */
package unnamed;

final class ConfidenceEncoder implements ObjectEncoder {

    static final ConfidenceEncoder INSTANCE;

    static {
        // Descriptor for the "confidence" field with tag 1
        ConfigBuilder5 configBuilder = new ConfigBuilder5();
        configBuilder.setCapacity(1);

        FieldDescriptor.Builder builder = FieldDescriptor.builder("confidence");

        builder
                .withProperty(configBuilder.build())
                .build();

        INSTANCE = new ConfidenceEncoder();
    }

    private ConfidenceEncoder() {
        // Private constructor
    }

    @Override
    public final void encode(Object obj, Object encoder) {
        // Both casts run first, so arguments of other types fail with ClassCastException.
        ConfidenceMessage codec = (ConfidenceMessage) obj;
        TypedWriter typedWriter = (TypedWriter) encoder;
        throw null;
    }
}
