/*
 * Singleton encoder for MlEvent; its static block builds descriptors for inferenceCommonLogEvent,
 * options and imageInfo with tags 1, 2 and 3 through ProtoAnnotationBuilder, and encode casts both
 * arguments, then throws null, which raises a NullPointerException.
 */
package unnamed;

final class MlEventEncoder implements ObjectEncoder {
  static final MlEventEncoder INSTANCE = new MlEventEncoder();

  static {
    FieldDescriptor.Builder inferenceCommonLogEventBuilder =
        FieldDescriptor.builder("inferenceCommonLogEvent");
    ProtoAnnotationBuilder inferenceCommonLogEventTag = new ProtoAnnotationBuilder();
    inferenceCommonLogEventTag.setTag(1);
    inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    ProtoAnnotationBuilder optionsTag = new ProtoAnnotationBuilder();
    optionsTag.setTag(2);
    optionsBuilder.withProperty(optionsTag.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    ProtoAnnotationBuilder imageInfoTag = new ProtoAnnotationBuilder();
    imageInfoTag.setTag(3);
    imageInfoBuilder.withProperty(imageInfoTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o1) {
    // A wrong argument type fails here with ClassCastException before the throw.
    MlEvent mlEvent = (MlEvent) o;
    TypedWriter objectEncoderContext = (TypedWriter) o1;
    // Unsupported: always throws.
    throw null;
  }

  /**
   * The private constructor leaves INSTANCE as the only instance.
   */
  private MlEventEncoder() {}
}
