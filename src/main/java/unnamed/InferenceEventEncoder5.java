/*
 * Encodes InferenceEvent values through one shared instance, with one field descriptor for each
 * event field.
 */
package unnamed;

/**
 * Encoder for inference events; its field descriptors are built when the class loads.
 */
final class InferenceEventEncoder5 implements ValueEncoder {
  static final InferenceEventEncoder5 INSTANCE = new InferenceEventEncoder5();

  static {
    // Each descriptor pairs a field name with a tag property built by a TagBuilder. Tags run 1, 2
    // and 3 in declaration order: inferenceCommonLogEvent, options, imageInfo.
    FieldSpec.Builder inferenceCommonLogEventBuilder = FieldSpec.builder("inferenceCommonLogEvent");
    TagBuilder inferenceCommonLogEventTag = new TagBuilder();
    inferenceCommonLogEventTag.setTag(1);
    inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();

    FieldSpec.Builder optionsBuilder = FieldSpec.builder("options");
    TagBuilder optionsTag = new TagBuilder();
    optionsTag.setTag(2);
    optionsBuilder.withProperty(optionsTag.build()).build();

    FieldSpec.Builder imageInfoBuilder = FieldSpec.builder("imageInfo");
    TagBuilder imageInfoTag = new TagBuilder();
    imageInfoTag.setTag(3);
    imageInfoBuilder.withProperty(imageInfoTag.build()).build();
  }

  /**
   * The private constructor keeps INSTANCE as the only instance.
   */
  private InferenceEventEncoder5() {}

  @Override
  public final void encode(Object value, Object context) {
    // The casts require value to be an InferenceEvent and context an EncoderContext, otherwise a
    // ClassCastException is thrown first.
    InferenceEvent inferenceEvent = (InferenceEvent) value;
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
