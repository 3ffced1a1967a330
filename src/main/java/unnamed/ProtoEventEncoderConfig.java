/*
 * Encoder singleton for InferenceLogEvent objects. A static block builds descriptors for the
 * fields inferenceCommonLogEvent, options and imageInfo, each with one property carrying its tag.
 */
package unnamed;

final class ProtoEventEncoderConfig implements ObjectEncoder {

  /**
   * The only instance; the constructor is private.
   */
  static final ProtoEventEncoderConfig INSTANCE = new ProtoEventEncoderConfig();


  static {
    FieldDescriptor.FieldDescriptorBuilder eventField

            = FieldDescriptor.builder("inferenceCommonLogEvent");
    PropertyBuilder builder = new PropertyBuilder();

    // Tags run 1, 2 and 3 in the order the fields are declared.
    builder.tag((int)1);
    eventField.withProperty(builder.build()).build();
    FieldDescriptor.FieldDescriptorBuilder optionsField = FieldDescriptor.builder("options");
    PropertyBuilder builder2 = new PropertyBuilder();

    builder2.tag((int)2);
    optionsField.withProperty(builder2.build()).build();
    FieldDescriptor.FieldDescriptorBuilder imageInfoField = FieldDescriptor.builder("imageInfo");
    PropertyBuilder builder3 = new PropertyBuilder();
    int ByteInt = 3;

    builder3.tag((int)ByteInt);
    imageInfoField.withProperty(builder3.build()).build();

  }

  private ProtoEventEncoderConfig() {}



  @Override
  public final void encode(Object object, Object object2) {
    InferenceLogEvent event = (InferenceLogEvent) object;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;

    throw null;
  }
}
