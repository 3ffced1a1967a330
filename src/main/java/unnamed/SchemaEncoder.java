/*
 * Encoder for TensorSpec values written to a TypedWriter; one shared INSTANCE exists, and field
 * metadata is built in the static initializer with descriptor and proto-tag builders.
 */
package unnamed;

final class SchemaEncoder implements ObjectEncoder {
    static final SchemaEncoder INSTANCE = new SchemaEncoder();

    // builds the descriptors of the "type" (tag 1) and "dims" (tag 2) fields
    static {
        FieldDescriptor.b typeBuilder = FieldDescriptor.a("type");
        ProtoFieldBuilder typeTag = new ProtoFieldBuilder();
        typeTag.tag(1);
        typeBuilder.b(typeTag.build()).a();
        FieldDescriptor.b dimsBuilder = FieldDescriptor.a("dims");
        ProtoFieldBuilder dimsTag = new ProtoFieldBuilder();
        dimsTag.tag(2);
        dimsBuilder.b(dimsTag.build()).a();
    }

    /**
     * Private so that INSTANCE is the only instance.
     */
    private SchemaEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        TensorSpec spec = (TensorSpec) obj;
        TypedWriter writer = (TypedWriter) obj2;
        throw null;
    }
}
