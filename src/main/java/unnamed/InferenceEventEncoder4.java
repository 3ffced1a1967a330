/*
 * Single-instance jl2 encoder for InferenceEvent values written to a TypedWriter. Class loading
 * builds p21 field descriptors named inferenceCommonLogEvent, options and imageInfo with tags 1, 2
 * and 3 through ConfigBuilder3, and a casts its two arguments to InferenceEvent and TypedWriter.
 */
package unnamed;

final class InferenceEventEncoder4 implements jl2 {
    static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();

    // Field descriptors are built here but not retained.
    static {
        final p21.b inferenceCommonLogEventBuilder = p21.a("inferenceCommonLogEvent");
        final ConfigBuilder3 inferenceCommonLogEventConfig = new ConfigBuilder3();
        inferenceCommonLogEventConfig.tag(1);
        inferenceCommonLogEventBuilder.b(inferenceCommonLogEventConfig.build()).a();
        final p21.b optionsBuilder = p21.a("options");
        final ConfigBuilder3 optionsConfig = new ConfigBuilder3();
        optionsConfig.tag(2);
        optionsBuilder.b(optionsConfig.build()).a();
        final p21.b imageInfoBuilder = p21.a("imageInfo");
        final ConfigBuilder3 imageInfoConfig = new ConfigBuilder3();
        imageInfoConfig.tag(3);
        imageInfoBuilder.b(imageInfoConfig.build()).a();
    }

    @Override
    public final void a(Object value , Object o) {
        // Wrong argument types fail here with ClassCastException before the throw below is
        // reached.
        final InferenceEvent event = (InferenceEvent)value;
        final TypedWriter typedWriter = (TypedWriter)o;
        // Not implemented; always throws NullPointerException.
        throw null;
    }

    /**
     * Private so INSTANCE stays the only object of this class.
     */
    private InferenceEventEncoder4() {
    }
}
