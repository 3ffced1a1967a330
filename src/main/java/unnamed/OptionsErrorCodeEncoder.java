/*
 * Singleton encoder for ErrorCodeOptions values; its static block builds field descriptors named
 * "options" and "errorCode", each annotated with a property whose capacity is 1 and 2
 * respectively.
 */
package unnamed;

final class OptionsErrorCodeEncoder implements ObjectEncoder {
  static final OptionsErrorCodeEncoder INSTANCE = new OptionsErrorCodeEncoder();

  static {
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    AutoProtoEncoderDoNotUse optionsProperty = new AutoProtoEncoderDoNotUse();
    optionsProperty.setCapacity(1);
    optionsBuilder.withAnnotation(optionsProperty.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    AutoProtoEncoderDoNotUse errorCodeProperty = new AutoProtoEncoderDoNotUse();
    errorCodeProperty.setCapacity(2);
    errorCodeBuilder.withAnnotation(errorCodeProperty.build()).build();
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    ErrorCodeOptions errorCodeOptions = (ErrorCodeOptions) obj;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    throw null;
  }

  /**
   * The private constructor leaves INSTANCE as the only object of this class.
   */
  private OptionsErrorCodeEncoder() {}
}
