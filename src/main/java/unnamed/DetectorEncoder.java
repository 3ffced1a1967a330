/*
 * Provides one shared encoder for detector records, whose type-cast arguments are a detector
 * record and a typed writer. Its static block runs the same builder steps the format encoder uses:
 * a detectorOptions descriptor annotated with capacity 1 and an errorCode descriptor annotated
 * with capacity 2.
 */
package unnamed;

final class DetectorEncoder implements ObjectEncoder {
  static final DetectorEncoder instance = new DetectorEncoder();

  @Override
  public final void encode(Object input, Object output) {
    DetectorRecord detector = (DetectorRecord) input;
    TypedWriter writer = (TypedWriter) output;
    // encoding always fails here
    throw null;
  }

  /**
   * Private, so the static instance is the only encoder object.
   */
  private DetectorEncoder() {
  }

  // the descriptors are built but not kept
  static {
    FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("detectorOptions");
    ConfigBuilder5 descriptorConfig = new ConfigBuilder5();
    descriptorConfig.setCapacity(1);
    ProtoField descriptorField = descriptorConfig.build();
    descriptorBuilder.withAnnotation(descriptorField).build();

    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ConfigBuilder5 errorCodeConfig = new ConfigBuilder5();
    errorCodeConfig.setCapacity(2);
    ProtoField errorCodeField = errorCodeConfig.build();
    errorCodeBuilder.withAnnotation(errorCodeField).build();
  }
}
