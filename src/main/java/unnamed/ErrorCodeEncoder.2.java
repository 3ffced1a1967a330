/*
 * Singleton encoder for ErrorCodeEvent objects, with a field descriptor named errorCode and proto
 * tag 1. The static block builds that descriptor once, when the class loads.
 */
package unnamed;

final class ErrorCodeEncoder implements ObjectEncoder {
    /**
     * Eagerly created; the private constructor makes this the only instance.
     */
    static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts need an ErrorCodeEvent and an EncoderContext; any other argument type raises
        // ClassCastException.
        ErrorCodeEvent event = (ErrorCodeEvent) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptor of the encoded event
    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoExtension errorCodeExtension = new ProtoExtension();
        errorCodeExtension.tag(1);
        errorCodeBuilder.withProperty(errorCodeExtension.build()).build();
    }

    private ErrorCodeEncoder() {
    }
}
