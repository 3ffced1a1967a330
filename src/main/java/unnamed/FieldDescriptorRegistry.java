package unnamed;

/**
 * Encoder for {@link IdentifiedLanguage} values with "confidence" and "languageCode" fields;
 * encoding itself is not supported and always throws.
 */
final class FieldDescriptorRegistry implements ObjectEncoder {

    /**
     * The constructor is private, so this is the only instance.
     */
    static final FieldDescriptorRegistry INSTANCE = new FieldDescriptorRegistry();

    // Field descriptors are built here but their results are not kept.
    static {
        FieldDescriptor.Builder confidenceBuilder = FieldDescriptor.builder("confidence");
        ConfigBuilder5 confidenceProperty = new ConfigBuilder5();
        confidenceProperty.setCapacity(1);
        confidenceBuilder.withProperty(confidenceProperty.build()).build();
        FieldDescriptor.Builder languageCodeBuilder = FieldDescriptor.builder("languageCode");
        ConfigBuilder5 languageCodeProperty = new ConfigBuilder5();
        languageCodeProperty.setCapacity(2);
        languageCodeBuilder.withProperty(languageCodeProperty.build()).build();
    }

    private FieldDescriptorRegistry() { }

    @Override
    public final void encode(Object value, Object context) {
        // The casts run before the throw, so an argument of the wrong type fails with
        // ClassCastException. A null or correctly typed value reaches the NullPointerException
        // from throw null.
        IdentifiedLanguage identifiedLanguage = (IdentifiedLanguage) value;
        TypedWriter writer = (TypedWriter) context;
        throw null;
    }
}
