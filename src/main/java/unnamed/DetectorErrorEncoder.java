/*
 * Singleton ObjectEncoder whose encode method takes Event2 values. The static block builds two
 * field descriptors, detectorOptions and errorCode, each from a ConfigBuilder5 whose capacity is
 * set to 1 and 2 respectively.
 */
package unnamed;

final class DetectorErrorEncoder implements ObjectEncoder {
    static final DetectorErrorEncoder INSTANCE = new DetectorErrorEncoder();

    static {
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.a("detectorOptions");
        ConfigBuilder5 detectorOptionsConfig = new ConfigBuilder5();
        detectorOptionsConfig.setCapacity(1);
        detectorOptions.b(detectorOptionsConfig.build()).a();
        FieldDescriptor.Builder errorCode = FieldDescriptor.a("errorCode");
        ConfigBuilder5 errorCodeConfig = new ConfigBuilder5();
        errorCodeConfig.setCapacity(2);
        errorCode.b(errorCodeConfig.build()).a();
    }

    private DetectorErrorEncoder() {
    }

    @Override // unnamed.ObjectEncoder
    public final void a(Object value, Object context) {
        // The casts come first, so an argument of the wrong type raises ClassCastException before
        // the throw is reached.
        Event2 event = (Event2) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException
        throw null;
    }
}
