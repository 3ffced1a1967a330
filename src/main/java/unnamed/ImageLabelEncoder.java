/*
 * Single shared encoder for image label entries. Its static initializer builds field descriptors
 * for category, classificationConfidence, trackingId and labelCount, with proto tags 1 to 4 in
 * that order.
 */
package unnamed;

final class ImageLabelEncoder implements ObjectEncoder {
  static final ImageLabelEncoder INSTANCE = new ImageLabelEncoder();

  @Override
  public final void encode(Object object, Object object2) {
    // The casts throw ClassCastException unless the arguments are an ImageLabelEntry and a
    // TypedWriter.
    ImageLabelEntry labelEntry = (ImageLabelEntry)object;
    TypedWriter typedWriter = (TypedWriter)object2;
    throw null;
  }

  /**
   * A private constructor leaves INSTANCE as the only instance.
   */
  private ImageLabelEncoder() {
  }

  static {
    // Each field name gets a ProtoExtension, and its tag sets the field number used on the wire.
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder = FieldDescriptor.of("category");
    ProtoExtension protoExtension = new ProtoExtension();
    protoExtension.tag(1);
    fieldDescriptorBuilder.withProperty(protoExtension.build()).build();
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder2 = FieldDescriptor.of("classificationConfidence");
    ProtoExtension protoExtension2 = new ProtoExtension();
    protoExtension2.tag(2);
    fieldDescriptorBuilder2.withProperty(protoExtension2.build()).build();
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder3 = FieldDescriptor.of("trackingId");
    ProtoExtension protoExtension3 = new ProtoExtension();
    protoExtension3.tag(3);
    fieldDescriptorBuilder3.withProperty(protoExtension3.build()).build();
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder4 = FieldDescriptor.of("labelCount");
    ProtoExtension protoExtension4 = new ProtoExtension();
    protoExtension4.tag(4);
    fieldDescriptorBuilder4.withProperty(protoExtension4.build()).build();
  }
}
