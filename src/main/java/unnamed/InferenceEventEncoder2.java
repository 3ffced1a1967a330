/*
 * Singleton encoder whose static block builds descriptors for the fields inferenceCommonLogEvent,
 * options and imageInfo, each with a property built by a ConfigBuilder5.
 */
package unnamed;

final class InferenceEventEncoder2 implements ObjectEncoder {
    static final InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();
    static {
        // Each field follows the same steps: create the builder, build a config, attach it as the
        // property.
        FieldDescriptor.FieldDescriptorBuilder inferenceCommonLogEventField = FieldDescriptor.builder("inferenceCommonLogEvent");
        ConfigBuilder5 inferenceCommonLogEventConfig = new ConfigBuilder5();
        // The capacity set rises with field order: 1, 2 and 3.
        inferenceCommonLogEventConfig.setCapacity(1);
        inferenceCommonLogEventField.withProperty(inferenceCommonLogEventConfig.build()).build();
        FieldDescriptor.FieldDescriptorBuilder optionsField = FieldDescriptor.builder("options");
        ConfigBuilder5 optionsConfig = new ConfigBuilder5();
        optionsConfig.setCapacity(2);
        optionsField.withProperty(optionsConfig.build()).build();
        FieldDescriptor.FieldDescriptorBuilder imageInfoField = FieldDescriptor.builder("imageInfo");
        ConfigBuilder5 imageInfoConfig = new ConfigBuilder5();
        imageInfoConfig.setCapacity(3);
        imageInfoField.withProperty(imageInfoConfig.build()).build();
    }

    /**
     * Private so INSTANCE is the only instance.
     */
    private InferenceEventEncoder2() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        throw null;
    }
}
