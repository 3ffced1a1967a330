/*
 * Singleton ObjectEncoder for DetectionEvent values written through a TypedWriter; the private
 * constructor leaves INSTANCE as the only instance. The static initializer builds field
 * descriptors for detectorOptions, eventType and errorCode with proto tags 1, 2 and 3. encode
 * casts its two arguments to DetectionEvent and TypedWriter, so arguments of other types fail with
 * ClassCastException.
 */
package unnamed;

final class DetectionEventEncoder implements ObjectEncoder {
    static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    // Descriptors are built here but not kept.
    static {
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
        ProtoExtension detectorOptionsTag = new ProtoExtension();
        detectorOptionsTag.tag(1);
        detectorOptions.withProperty(detectorOptionsTag.build()).build();
        FieldDescriptor.Builder eventType = FieldDescriptor.builder("eventType");
        ProtoExtension eventTypeTag = new ProtoExtension();
        eventTypeTag.tag(2);
        eventType.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        ProtoExtension errorCodeTag = new ProtoExtension();
        errorCodeTag.tag(3);
        errorCode.withProperty(errorCodeTag.build()).build();
    }

    private DetectionEventEncoder() {
    }

    @Override
    public final void encode(Object o, Object o1) {
        DetectionEvent event = (DetectionEvent) o;
        TypedWriter typedWriter = (TypedWriter) o1;
        throw null;
    }
}
