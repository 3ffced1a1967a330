/*
 * Singleton encoder that casts its value to ErrorCodeInfo and its context to ObjectEncoderContext;
 * a static block builds an "errorCode" field descriptor carrying proto tag 1.
 */
package unnamed;

final class ErrorCodeEncoder implements ObjectEncoder {
  static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
    ProtoExtension extension = new ProtoExtension();
    extension.tag(1);
    builder.withProperty(extension.build()).build();
  }

  private ErrorCodeEncoder() {}

  @Override
  public final void encode(Object value, Object ctx) {
    ErrorCodeInfo info = (ErrorCodeInfo) value;
    ObjectEncoderContext context = (ObjectEncoderContext) ctx;
    throw null;
  }
}
