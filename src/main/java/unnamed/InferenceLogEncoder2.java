/*
 * Singleton encoder that declares three fields of an inference log event, each with its own proto
 * tag: common log event as 1, options as 2 and image info as 3.
 */
package unnamed;

final class InferenceLogEncoder2 implements ValueEncoder {

  static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();

  private InferenceLogEncoder2() {}

  /**
   * Each descriptor pairs a field name with its tag. The encoded output identifies fields by tag,
   * so the three numbers must stay distinct.
   */
  private static final FieldSpec INFERENCE_COMMON_LOG_EVENT_DESCRIPTOR =
      FieldSpec.builder("inferenceCommonLogEvent")
          .withProperty(
              new ProtoTagBuilder().tag( 1).build())
          .build();
  private static final FieldSpec OPTIONS_DESCRIPTOR =
      FieldSpec.builder("options")
          .withProperty(
              new ProtoTagBuilder().tag( 2).build())
          .build();
  private static final FieldSpec IMAGE_INFO_DESCRIPTOR =
      FieldSpec.builder("imageInfo")
          .withProperty(
              new ProtoTagBuilder().tag( 3).build())
          .build();

  @Override
  public final void encode(Object input, Object output) {
    InferenceLogEvent logEvent = (InferenceLogEvent) input;
    EncoderContext context = (EncoderContext) output;
    throw null;
  }
}
