/*
 * Singleton encoder for ClientEvent objects. Its static block builds field descriptors for
 * supportedFormats, durationMs and errorCode with protobuf tags 1, 2 and 3, and encode casts its
 * two arguments to ClientEvent and ObjectEncoderContext.
 */
package unnamed;

/**
 * {@link ObjectEncoder} for {@link ClientEvent}.
 */
final class EventEncoder implements ObjectEncoder {

  static final EventEncoder INSTANCE = new EventEncoder();

  static {
    FieldDescriptor.Builder supportedFormats = FieldDescriptor.builder("supportedFormats");
    ProtobufField supportedFormatsTag = new ProtobufField();
    supportedFormatsTag.tag(1);
    supportedFormats.withProperty(supportedFormatsTag.build()).build();
    FieldDescriptor.Builder durationMs = FieldDescriptor.builder("durationMs");
    ProtobufField durationMsTag = new ProtobufField();
    durationMsTag.tag(2);
    durationMs.withProperty(durationMsTag.build()).build();
    FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
    ProtobufField errorCodeTag = new ProtobufField();
    errorCodeTag.tag(3);
    errorCode.withProperty(errorCodeTag.build()).build();
  }

  /**
   * Private so that INSTANCE is the only instance created here.
   */
  private EventEncoder() {}

  @Override
  public final void encode(Object unused, Object ctx) {
    // Any other argument type fails here with ClassCastException.
    ClientEvent clientEvent = (ClientEvent) unused;
    ObjectEncoderContext context = (ObjectEncoderContext) ctx;
    throw null;
  }
}
