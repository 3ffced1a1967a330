/*
 * A single shared jl2 implementation for yi5 values, reachable only through INSTANCE because the
 * constructor is private. When the class loads, the static block builds one named p21 field
 * descriptor per field, tagged through an nf5 with 1 to 4 in declaration order.
 */
package unnamed;

final class ImageLoadEventEncoder implements jl2 {

    static final ImageLoadEventEncoder INSTANCE = new ImageLoadEventEncoder();

    private ImageLoadEventEncoder() {
    }

    @Override
    public final void a(Object event, Object context) {
        yi5 imageLoadEvent = (yi5) event;
        kl2 encoderContext = (kl2) context;
        throw null;
    }

    // Field descriptors with their protobuf tags
    static {
        p21.b errorCodeField = p21.a("errorCode");
        final nf5 protoExtension = new nf5();
        // Every descriptor repeats these steps: p21.a takes the name, nf5.a sets the tag and b()
        // receives nf5.b(). A new field needs its own nf5 and an unused tag, here 5.
        protoExtension.a(1);
        errorCodeField.b(protoExtension.b()).a();

        p21.b isColdCallField = p21.a("isColdCall");
        final nf5 protoExtension1 = new nf5();
        protoExtension1.a(2);
        isColdCallField.b(protoExtension1.b()).a();

        p21.b imageInfoField = p21.a("imageInfo");
        final nf5 protoExtension2 = new nf5();
        protoExtension2.a(3);
        imageInfoField.b(protoExtension2.b()).a();

        p21.b optionsField = p21.a("options");
        final nf5 protoExtension3 = new nf5();
        protoExtension3.a(4);
        optionsField.b(protoExtension3.b()).a();
    }
}
