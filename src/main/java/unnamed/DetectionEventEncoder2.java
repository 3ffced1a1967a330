/*
 * ObjectEncoder registered as one shared instance for DetectionEvent values. Its static block
 * describes five fields, errorCode, hasResult, isColdCall, imageInfo and detectorOptions, each
 * given tags 1 to 5 in that order. The private constructor means code outside the class can only
 * use INSTANCE.
 */
package unnamed;

final class DetectionEventEncoder2 implements ObjectEncoder {
  static final DetectionEventEncoder2 INSTANCE =
      new DetectionEventEncoder2();

  // Descriptors are built here but not kept.
  static {
    FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
    AnnotationBuilder errorCodeTag = new AnnotationBuilder();
    errorCodeTag.tag(1);
    errorCode.withAnnotation(errorCodeTag.build()).build();
    FieldDescriptor.Builder hasResult = FieldDescriptor.builder("hasResult");
    AnnotationBuilder hasResultTag = new AnnotationBuilder();
    hasResultTag.tag(2);
    hasResult.withAnnotation(hasResultTag.build()).build();
    FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
    AnnotationBuilder isColdCallTag = new AnnotationBuilder();
    isColdCallTag.tag(3);
    isColdCall.withAnnotation(isColdCallTag.build()).build();
    FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
    AnnotationBuilder imageInfoTag = new AnnotationBuilder();
    imageInfoTag.tag(4);
    imageInfo.withAnnotation(imageInfoTag.build()).build();
    FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
    AnnotationBuilder detectorOptionsTag = new AnnotationBuilder();
    detectorOptionsTag.tag(5);
    detectorOptions.withAnnotation(detectorOptionsTag.build()).build();
  }

  private DetectionEventEncoder2() {}

  @Override
  public final void encode(Object obj, Object dataEncoder) {
    // Both casts run before anything else, so an object of another type fails here with
    // ClassCastException.
    DetectionEvent event = (DetectionEvent) obj;
    TypedWriter encoder = (TypedWriter) dataEncoder;
    throw null;
  }
}
