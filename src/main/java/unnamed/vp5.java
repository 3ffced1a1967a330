/*
 * Singleton jl2 whose static block builds five named field descriptors, errorCode, isColdCall,
 * inputsFormats, outputFormats and options, tagged 1 to 5 in that order. Its encode method a casts
 * the value to kj5 and the context to kl2. It then ends in throw null, which raises a
 * NullPointerException on every call, so it never writes anything.
 */
package unnamed;

final class vp5 implements jl2 {

    /**
     * The only instance, since the constructor is private.
     */
    static final vp5 a = new vp5();

    // Field descriptors are built here but not kept.
    static {
        p21.b errorCodeField = p21.a("errorCode");
        nf5 errorCodeTag = new nf5();
        errorCodeTag.a(1);
        errorCodeField.b(errorCodeTag.b()).a();
        p21.b coldCallField = p21.a("isColdCall");
        nf5 coldCallTag = new nf5();
        coldCallTag.a(2);
        coldCallField.b(coldCallTag.b()).a();
        p21.b inputsFormatsField = p21.a("inputsFormats");
        nf5 inputsFormatsTag = new nf5();
        inputsFormatsTag.a(3);
        inputsFormatsField.b(inputsFormatsTag.b()).a();
        p21.b outputFormatsField = p21.a("outputFormats");
        nf5 outputFormatsTag = new nf5();
        outputFormatsTag.a(4);
        outputFormatsField.b(outputFormatsTag.b()).a();
        p21.b optionsField = p21.a("options");
        nf5 optionsTag = new nf5();
        optionsTag.a(5);
        optionsField.b(optionsTag.b()).a();
    }

    @Override
    public final void a(Object value, Object context) {
        kj5 metadata = (kj5) value;
        kl2 encoderContext = (kl2) context;
        throw null;
    }

    private vp5() {}
}
