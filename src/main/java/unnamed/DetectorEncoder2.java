/*
 * Single-instance ObjectEncoder for DetectorLogEvent values written through a TypedWriter; the
 * private constructor leaves INSTANCE as its only instance.
 */
package unnamed;

final class DetectorEncoder2 implements ObjectEncoder {
    static final DetectorEncoder2 INSTANCE = new DetectorEncoder2();

    static {
        // Builds descriptors for the detectorOptions and errorCode fields, configured with
        // capacity 1 and 2; the built descriptors are not kept.
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        ConfigBuilder5 detectorOptionsConfig = new ConfigBuilder5();
        detectorOptionsConfig.setCapacity(1);
        detectorOptionsBuilder.withProperty(detectorOptionsConfig.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ConfigBuilder5 errorCodeConfig = new ConfigBuilder5();
        errorCodeConfig.setCapacity(2);
        errorCodeBuilder.withProperty(errorCodeConfig.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode casts its arguments, so any other argument types throw ClassCastException.
        DetectorLogEvent event = (DetectorLogEvent) obj;
        TypedWriter typedWriter = (TypedWriter) obj2;
        throw null;
    }

    private DetectorEncoder2() {
    }
}
