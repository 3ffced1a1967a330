/*
 * Singleton encoder for ScanEvent objects with four field descriptors. Reading the static block
 * top to bottom, callingSource gets tag 1, supportedFormats 2, durationMs 3 and errorCode 4. Each
 * one is built the same way: a builder from the field name plus a ProtoExtension with its tag.
 */
package unnamed;

final class ScanEventEncoder implements ObjectEncoder {
    /**
     * Eagerly created; the private constructor makes this the only instance.
     */
    static final ScanEventEncoder INSTANCE = new ScanEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts need a ScanEvent and an EncoderContext; any other argument type raises
        // ClassCastException.
        ScanEvent event = (ScanEvent) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }

    // Builds the field descriptors of the encoded event
    static {
        // Tag 1; each field's tag must differ from the other three.
        FieldDescriptor.Builder callingSourceBuilder = FieldDescriptor.builder("callingSource");
        ProtoExtension callingSourceExtension = new ProtoExtension();
        callingSourceExtension.tag(1);
        callingSourceBuilder.withProperty(callingSourceExtension.build()).build();

        // Tag 2, the next number after callingSource.
        FieldDescriptor.Builder supportedFormatsBuilder = FieldDescriptor.builder("supportedFormats");
        ProtoExtension supportedFormatsExtension = new ProtoExtension();
        supportedFormatsExtension.tag(2);
        supportedFormatsBuilder.withProperty(supportedFormatsExtension.build()).build();

        // Tag 3.
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        ProtoExtension durationMsExtension = new ProtoExtension();
        durationMsExtension.tag(3);
        durationMsBuilder.withProperty(durationMsExtension.build()).build();

        // Tag 4; the errorCode field here is tagged 4, while ErrorCodeEncoder gives its errorCode
        // tag 1.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoExtension errorCodeExtension = new ProtoExtension();
        errorCodeExtension.tag(4);
        errorCodeBuilder.withProperty(errorCodeExtension.build()).build();
    }

    private ScanEventEncoder() {
    }
}
