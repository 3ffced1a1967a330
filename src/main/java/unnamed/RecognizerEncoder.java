/*
 * Singleton encoder for image network requests. Its static initializer builds named field
 * descriptors for five request fields, with tags 1 through 5 in the order the fields are listed.
 */
package unnamed;

final class RecognizerEncoder implements ObjectEncoder<ImageNetworkRequest> {

  /**
   * The only instance, since the constructor is private.
   */
  static final RecognizerEncoder INSTANCE = new RecognizerEncoder();

  // Builds the field descriptors with their tag numbers.
  static {
    // errorCode gets tag 1, and the same name-plus-tag pattern repeats for the four fields below.
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ConfigBuilder5 errorCodeConfig = new ConfigBuilder5();
    errorCodeConfig.setTag(1);
    errorCodeBuilder.withProperty(errorCodeConfig.build()).build();

    FieldDescriptor.Builder hasResultBuilder = FieldDescriptor.builder("hasResult");
    ConfigBuilder5 hasResultConfig = new ConfigBuilder5();
    hasResultConfig.setTag(2);
    hasResultBuilder.withProperty(hasResultConfig.build()).build();

    FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
    ConfigBuilder5 isColdCallConfig = new ConfigBuilder5();
    isColdCallConfig.setTag(3);
    isColdCallBuilder.withProperty(isColdCallConfig.build()).build();

    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    ConfigBuilder5 imageInfoConfig = new ConfigBuilder5();
    imageInfoConfig.setTag(4);
    imageInfoBuilder.withProperty(imageInfoConfig.build()).build();

    FieldDescriptor.Builder recognizerOptionsBuilder = FieldDescriptor.builder("recognizerOptions");
    ConfigBuilder5 recognizerOptionsConfig = new ConfigBuilder5();
    recognizerOptionsConfig.setTag(5);
    recognizerOptionsBuilder.withProperty(recognizerOptionsConfig.build()).build();
  }

  private RecognizerEncoder() {}

  @Override
  public final void encode(ImageNetworkRequest recognizerRequest, ObjectEncoderContext objectEncoderContext) {
    throw null;
  }
}
