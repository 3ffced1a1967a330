/*
 * Singleton jl2 encoder whose static initializer creates four p21 descriptors, named
 * inferenceCommonLogEvent, options, identifyLanguageResult and identifyPossibleLanguagesResult,
 * each given the number 1 to 4 in that order through an nf5.
 */
package unnamed;

final class LanguageIdEncoderConfig implements jl2 {
    /**
     * Only instance; the private constructor prevents any other.
     */
    static final LanguageIdEncoderConfig INSTANCE = new LanguageIdEncoderConfig();

    private LanguageIdEncoderConfig() {
    }

    static {
        // Each b(...).a() result is discarded, so the block's effect lies only in the calls
        // themselves.
        p21.b builder = p21.a("inferenceCommonLogEvent");
        nf5 protoExtension = new nf5();
        protoExtension.a(1);
        builder.b(protoExtension.b()).a();
        p21.b builder2 = p21.a("options");
        nf5 protoExtension2 = new nf5();
        protoExtension2.a(2);
        builder2.b(protoExtension2.b()).a();
        p21.b builder3 = p21.a("identifyLanguageResult");
        nf5 protoExtension3 = new nf5();
        protoExtension3.a(3);
        builder3.b(protoExtension3.b()).a();
        p21.b builder4 = p21.a("identifyPossibleLanguagesResult");
        nf5 protoExtension4 = new nf5();
        protoExtension4.a(4);
        builder4.b(protoExtension4.b()).a();
    }

    @Override
    public final void a(Object obj, Object ctx) {
        yc6 value = (yc6) obj;
        kl2 encoderContext = (kl2) ctx;
        throw null;
    }
}
