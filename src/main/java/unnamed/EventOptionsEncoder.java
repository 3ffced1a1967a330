/*
 * Builds field descriptors named options, eventType and errorCode, tagged 1, 2 and 3 in that
 * order, then exposes one shared encoder for EventRecord values.
 */
package unnamed;

final class EventOptionsEncoder implements ObjectEncoder {
    static final EventOptionsEncoder INSTANCE;

    static {
        // Each descriptor is built from a field name plus a tag extension whose tag number gives
        // the field's position.
        FieldDescriptor.b optionsBuilder = FieldDescriptor.a("options");
        ProtoExtension protoExtension = new ProtoExtension();
        protoExtension.setTag(1);
        optionsBuilder.b(protoExtension.build()).a();
        FieldDescriptor.b eventTypeBuilder = FieldDescriptor.a("eventType");
        ProtoExtension protoExtension2 = new ProtoExtension();
        protoExtension2.setTag(2);
        eventTypeBuilder.b(protoExtension2.build()).a();
        FieldDescriptor.b errorCodeBuilder = FieldDescriptor.a("errorCode");
        ProtoExtension protoExtension3 = new ProtoExtension();
        protoExtension3.setTag(3);
        errorCodeBuilder.b(protoExtension3.build()).a();
        INSTANCE = new EventOptionsEncoder();
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EventOptionsEncoder() {
    }

    @Override
    public final void a(Object value, Object context) {
        // Both casts fail with ClassCastException if the arguments are not an EventRecord and an
        // EncoderContext.
        EventRecord event = (EventRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
