/*
 * A singleton encoder for error events whose static block builds protobuf field descriptors:
 * eventType with tag 1 and errorCode with tag 2.
 */
package unnamed;

final class ErrorEventEncoder implements ObjectEncoder {
    static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    static {
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        AtProtobuf eventTypeProtobuf = new AtProtobuf();
        eventTypeProtobuf.tag(1);
        eventTypeBuilder.withProperty(eventTypeProtobuf.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProtobuf = new AtProtobuf();
        errorCodeProtobuf.tag(2);
        errorCodeBuilder.withProperty(errorCodeProtobuf.build()).build();
    }

    private ErrorEventEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both arguments arrive untyped and are cast, so any other types fail here with a
        // ClassCastException.
        ErrorEvent errorEvent = (ErrorEvent) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
