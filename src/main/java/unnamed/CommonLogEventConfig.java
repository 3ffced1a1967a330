/*
 * Singleton encoder for an inference log event. Its static initializer defines three proto fields,
 * inferenceCommonLogEvent, options and imageInfo, with tags 1, 2 and 3.
 */
package unnamed;

final class CommonLogEventConfig implements ObjectEncoder {
    static final CommonLogEventConfig INSTANCE;

    /**
     * Casts the value to InferenceLogEvent and the context to TypedWriter, so passing any other
     * types fails with ClassCastException.
     */
    @Override
    public final void encode(final Object obj, final Object objectEncoderContext) {
        final InferenceLogEvent event = (InferenceLogEvent) obj;
        final TypedWriter typedWriter = (TypedWriter) objectEncoderContext;
        throw null;
    }

    static {
        INSTANCE = new CommonLogEventConfig();
        // Each descriptor pairs a field name with a proto tag, and the tags have to stay distinct
        // within the message.
        FieldDescriptor.Builder inferenceBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoFieldBuilder inferenceField = new ProtoFieldBuilder();
        inferenceField.tag(1);
        inferenceBuilder.withProperty(inferenceField.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtoFieldBuilder optionsField = new ProtoFieldBuilder();
        optionsField.tag(2);
        optionsBuilder.withProperty(optionsField.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoFieldBuilder imageInfoField = new ProtoFieldBuilder();
        imageInfoField.tag(3);
        imageInfoBuilder.withProperty(imageInfoField.build()).build();
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private CommonLogEventConfig() {
    }
}
