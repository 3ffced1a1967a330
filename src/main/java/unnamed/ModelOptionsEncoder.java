/*
 * Single shared encoder for model options. Its static initializer builds descriptors for
 * maxLabels, confidenceThreshold and customLocalModelOptions, with proto tags 1 to 3 in that
 * order.
 */
package unnamed;

final class ModelOptionsEncoder implements ObjectEncoder {
  static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

  @Override
  public final void encode(Object object, Object object2) {
    // The casts throw ClassCastException unless the arguments are a NullEqualityBase and a
    // TypedWriter.
    NullEqualityBase nullEqualityBase = (NullEqualityBase)object;
    TypedWriter typedWriter = (TypedWriter)object2;
    throw null;
  }

  /**
   * A private constructor leaves INSTANCE as the only instance.
   */
  private ModelOptionsEncoder() {
  }

  static {
    // Each field name gets a ProtoExtension, and its tag sets the field number used on the wire.
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder = FieldDescriptor.of("maxLabels");
    ProtoExtension protoExtension = new ProtoExtension();
    protoExtension.tag(1);
    fieldDescriptorBuilder.withProperty(protoExtension.build()).build();
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder2 = FieldDescriptor.of("confidenceThreshold");
    ProtoExtension protoExtension2 = new ProtoExtension();
    protoExtension2.tag(2);
    fieldDescriptorBuilder2.withProperty(protoExtension2.build()).build();
    FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder3 = FieldDescriptor.of("customLocalModelOptions");
    ProtoExtension protoExtension3 = new ProtoExtension();
    protoExtension3.tag(3);
    fieldDescriptorBuilder3.withProperty(protoExtension3.build()).build();
  }
}
