/*
 * Singleton ObjectEncoder whose static blocks pair the confidence field with proto tag 1 and the
 * languageCode field with tag 2.
 */
package unnamed;

final class LanguageConfidenceEncoder implements ObjectEncoder {
    static final LanguageConfidenceEncoder INSTANCE = new LanguageConfidenceEncoder();
            static {
                FieldDescriptor.FieldDescriptorBuilder builder = FieldDescriptor.builder("confidence");
                ProtoExtension protoExtension = new ProtoExtension();
                protoExtension.tag(1);
                builder.withProperty(protoExtension.build()).build();
            }
            static {
                FieldDescriptor.FieldDescriptorBuilder builder = FieldDescriptor.builder("languageCode");
                ProtoExtension protoExtension = new ProtoExtension();
                protoExtension.tag(2);
                builder.withProperty(protoExtension.build()).build();
            }

    @Override
    public final void encode(Object obj, Object obj2) {
        IdentifiedLanguage language = (IdentifiedLanguage) obj;
        TypedWriter typedWriter = (TypedWriter) obj2;
        throw null;
    }

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private LanguageConfidenceEncoder() {
    }
}
