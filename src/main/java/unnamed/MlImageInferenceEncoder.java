/*
 * Provides one shared jl2 instance for mh6 values. Its static block builds three field descriptors
 * named inferenceCommonLogEvent, options and imageInfo. Each descriptor is paired with a
 * ConfigBuilder5 whose setCapacity value is 1, 2 and 3 in that order, so each name maps to its own
 * number.
 */
package unnamed;

final class MlImageInferenceEncoder implements jl2 {
    static final MlImageInferenceEncoder instance = new MlImageInferenceEncoder();

    /**
     * A private constructor keeps instance as the only object of this class.
     */
    private MlImageInferenceEncoder() {
    }

    static {
        p21.b inferenceCommonLogEventBuilder = p21.a("inferenceCommonLogEvent");
        ConfigBuilder5 inferenceCommonLogEventConfig = new ConfigBuilder5();
        inferenceCommonLogEventConfig.setCapacity(1);
        inferenceCommonLogEventBuilder.b(inferenceCommonLogEventConfig.build()).a();

        p21.b optionsBuilder = p21.a("options");
        ConfigBuilder5 optionsConfig = new ConfigBuilder5();
        optionsConfig.setCapacity(2);
        optionsBuilder.b(optionsConfig.build()).a();

        p21.b imageInfoBuilder = p21.a("imageInfo");
        ConfigBuilder5 imageInfoConfig = new ConfigBuilder5();
        imageInfoConfig.setCapacity(3);
        imageInfoBuilder.b(imageInfoConfig.build()).a();
    }

    @Override
    public final void a(Object value, Object context) {
        mh6 event = (mh6) value;
        kl2 encoderContext = (kl2) context;
        throw null;
    }
}
