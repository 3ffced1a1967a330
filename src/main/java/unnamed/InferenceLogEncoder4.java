/*
 * Singleton encoder whose static block builds descriptors for three fields,
 * inferenceCommonLogEvent, options and imageInfo, tagging them with ProtoExtension numbers 1, 2
 * and 3 in that order.
 */
package unnamed;

final class InferenceLogEncoder4 implements jl2 {
  static final InferenceLogEncoder4 INSTANCE = new InferenceLogEncoder4();

  @Override
  public final void a(Object value, Object context) {
    j76 container = (j76) value;
    TypedWriter write = (TypedWriter) context;
    throw null;
  }

  static {
    // Each descriptor is built and finished with a() before the builder and extension variables
    // are reused for the next field.
    p21.b descriptorBuilder = p21.a("inferenceCommonLogEvent");
    ProtoExtension extension = new ProtoExtension();
    extension.a(1);
    descriptorBuilder.b(extension.b()).a();
    descriptorBuilder = p21.a("options");
    extension = new ProtoExtension();
    extension.a(2);
    descriptorBuilder.b(extension.b()).a();
    descriptorBuilder = p21.a("imageInfo");
    extension = new ProtoExtension();
    extension.a(3);
    descriptorBuilder.b(extension.b()).a();
  }

  private InferenceLogEncoder4() {
  }
}
