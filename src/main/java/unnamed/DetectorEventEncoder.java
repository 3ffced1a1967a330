/*
 * Singleton encoder for DetectorEvent objects. Its static initializer builds descriptors for three
 * fields, detectorOptions, eventType and errorCode, each with a ConfigBuilder5 whose capacity is
 * set to 1, 2 and 3 in that order. encode casts its first argument to DetectorEvent and its second
 * to ObjectEncoderContext, so other argument types fail with ClassCastException.
 */
package unnamed;

final class DetectorEventEncoder implements ObjectEncoder {
    /**
     * Sole instance; the private constructor stops any other from being made.
     */
    static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    static {
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.a("detectorOptions");
        ConfigBuilder5 configBuilder5 = new ConfigBuilder5();
        configBuilder5.setCapacity(1);
        detectorOptions.b(configBuilder5.build()).a();
        FieldDescriptor.Builder eventType = FieldDescriptor.a("eventType");
        ConfigBuilder5 configBuilder52 = new ConfigBuilder5();
        configBuilder52.setCapacity(2);
        eventType.b(configBuilder52.build()).a();
        FieldDescriptor.Builder errorCode = FieldDescriptor.a("errorCode");
        ConfigBuilder5 configBuilder53 = new ConfigBuilder5();
        configBuilder53.setCapacity(3);
        errorCode.b(configBuilder53.build()).a();
    }

    private DetectorEventEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        DetectorEvent event = (DetectorEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
