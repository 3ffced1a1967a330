/*
 * Singleton ObjectEncoder for LogEvent values. Its static initializer describes three fields,
 * inferenceCommonLogEvent, options and imageInfo, with proto tags 1, 2 and 3. encode casts its
 * arguments to LogEvent and TypedWriter.
 */
package unnamed;

final class LogEventEncoderConfig implements ObjectEncoder {
  static final LogEventEncoderConfig INSTANCE = new LogEventEncoderConfig();

  static {
    // Each field gets a descriptor builder and a ProtoTagBuilder whose tag number is its proto
    // field number.
    FieldDescriptor.Builder inferenceCommonLogEventBuilder =
        FieldDescriptor.builder("inferenceCommonLogEvent");
    ProtoTagBuilder inferenceCommonLogEventTag = new ProtoTagBuilder();
    inferenceCommonLogEventTag.tag(1);
    inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
    FieldDescriptor.Builder optionsBuilder =
        FieldDescriptor.builder("options");
    ProtoTagBuilder optionsTag = new ProtoTagBuilder();
    optionsTag.tag(2);
    optionsBuilder.withProperty(optionsTag.build()).build();
    FieldDescriptor.Builder imageInfoBuilder =
        FieldDescriptor.builder("imageInfo");
    ProtoTagBuilder imageInfoTag = new ProtoTagBuilder();
    imageInfoTag.tag(3);
    imageInfoBuilder.withProperty(imageInfoTag.build()).build();
  }

  /**
   * Private, so INSTANCE is the only instance.
   */
  private LogEventEncoderConfig() {}

  @Override
  public final void encode(Object o, Object o2) {
    LogEvent logEvent = (LogEvent) o;
    TypedWriter typedWriter = (TypedWriter) o2;
    throw null;
  }
}
