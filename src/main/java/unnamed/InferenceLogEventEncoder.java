/*
 * Singleton encoder for InferenceLogEvent. Its static block hands three field names,
 * inferenceCommonLogEvent, options and imageInfo, each with a tag built by the encoder helper: 1,
 * 2 and 3 in that order. Its encode method takes the event and a TypedWriter as plain Objects.
 */
package unnamed;

final class InferenceLogEventEncoder implements jl2 {
    /**
     * The only instance, because the constructor is private.
     */
    static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    static {
        p21.b commonLogEventField = p21.a("inferenceCommonLogEvent");
        AutoProtoEncoderDoNotUseEncoderHelper commonLogEventTag = new AutoProtoEncoderDoNotUseEncoderHelper();
        commonLogEventTag.tag(1);
        commonLogEventField.b(commonLogEventTag.build()).a();
        p21.b optionsField = p21.a("options");
        AutoProtoEncoderDoNotUseEncoderHelper optionsTag = new AutoProtoEncoderDoNotUseEncoderHelper();
        optionsTag.tag(2);
        optionsField.b(optionsTag.build()).a();
        p21.b imageInfoField = p21.a("imageInfo");
        AutoProtoEncoderDoNotUseEncoderHelper imageInfoTag = new AutoProtoEncoderDoNotUseEncoderHelper();
        imageInfoTag.tag(3);
        imageInfoField.b(imageInfoTag.build()).a();
    }

    @Override
    public final void a(Object sourceModel, Object valueStore) {
        // The casts throw ClassCastException if the arguments are not an InferenceLogEvent and a
        // TypedWriter.
        InferenceLogEvent clientEvent = (InferenceLogEvent) sourceModel;
        TypedWriter writer = (TypedWriter) valueStore;
        // Always fails; nothing is written here
        throw null;
    }

    private InferenceLogEventEncoder() {
    }
}
