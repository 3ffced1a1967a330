/*
 * Singleton object encoder for a detector configuration. The static initializer describes three
 * fields, detectorMode, streamModeSmoothingRatio and rawSizeMaskEnabled, tagged 1, 2 and 3 through
 * ProtoExtension. encode casts its two arguments to MessageValue and TypedWriter.
 */
package unnamed;

final class DetectorConfigEncoder implements ObjectEncoder {
  static final DetectorConfigEncoder INSTANCE = new DetectorConfigEncoder();

  static {
    FieldDescriptor.b builder = FieldDescriptor.a("detectorMode");
    ProtoExtension extension = new ProtoExtension();
    extension.setTag(1);
    builder.b(extension.build()).a();
    FieldDescriptor.b builder2 = FieldDescriptor.a("streamModeSmoothingRatio");
    ProtoExtension extension2 = new ProtoExtension();
    extension2.setTag(2);
    builder2.b(extension2.build()).a();
    FieldDescriptor.b builder3 = FieldDescriptor.a("rawSizeMaskEnabled");
    ProtoExtension extension3 = new ProtoExtension();
    extension3.setTag(3);
    builder3.b(extension3.build()).a();
  }

  /**
   * Private, so INSTANCE is the only instance.
   */
  private DetectorConfigEncoder() {
  }

  @Override
  public final void encode(Object config, Object writer) {
    MessageValue objectEncoderContext = (MessageValue) config;
    TypedWriter typedWriter = (TypedWriter) writer;
    throw null;
  }
}
