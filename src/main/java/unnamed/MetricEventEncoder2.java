/*
 * Shared singleton encoder for MetricEventData that throws NullPointerException on every encode
 * call. Its static block builds field descriptors for numSamples, errorCode and metricResults.
 */
package unnamed;

final class MetricEventEncoder2 implements ObjectEncoder {
    /**
     * Set once in the static block; the private constructor means this is the only instance.
     */
    static final MetricEventEncoder2 INSTANCE;

    // Encoding this type is not supported
    @Override
    public final void encode(final Object value, final Object writer) {
        MetricEventData event = (MetricEventData) value;
        TypedWriter typedWriter = (TypedWriter) writer;
        throw new NullPointerException();
    }

    static {
        INSTANCE = new MetricEventEncoder2();
        // Each field gets a ProtoExtension tag that matches its order: numSamples 1, errorCode 2,
        // metricResults 3. The built descriptors are not stored in any field.
        final FieldDescriptor.FieldDescriptorBuilder numSamplesBuilder = FieldDescriptor.builder("numSamples");
        ProtoExtension numSamplesExtension = new ProtoExtension();
        numSamplesExtension.tag(1);
        numSamplesBuilder.withProperty(numSamplesExtension.build()).build();
        final FieldDescriptor.FieldDescriptorBuilder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoExtension errorCodeExtension = new ProtoExtension();
        errorCodeExtension.tag(2);
        errorCodeBuilder.withProperty(errorCodeExtension.build()).build();
        final FieldDescriptor.FieldDescriptorBuilder metricResultsBuilder = FieldDescriptor.builder("metricResults");
        ProtoExtension metricResultsExtension = new ProtoExtension();
        metricResultsExtension.tag(3);
        metricResultsBuilder.withProperty(metricResultsExtension.build()).build();
    }

    private MetricEventEncoder2() {
    }
}
