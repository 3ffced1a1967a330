/*
 * Singleton encoder for InferenceLogEvent objects. Its static initializer builds descriptors for
 * three fields, inferenceCommonLogEvent, options and imageInfo, each with a ConfigBuilder5 whose
 * capacity is set to 1, 2 and 3 in that order. encode casts its first argument to
 * InferenceLogEvent and its second to ObjectEncoderContext, so other argument types fail with
 * ClassCastException.
 */
package unnamed;

final class InferenceLogEncoder3 implements ObjectEncoder {
    /**
     * Sole instance; the private constructor stops any other from being made.
     */
    static final InferenceLogEncoder3 INSTANCE = new InferenceLogEncoder3();

    static {
        FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.a("inferenceCommonLogEvent");
        ConfigBuilder5 configBuilder5 = new ConfigBuilder5();
        configBuilder5.setCapacity(1);
        inferenceCommonLogEvent.b(configBuilder5.build()).a();
        FieldDescriptor.Builder options = FieldDescriptor.a("options");
        ConfigBuilder5 configBuilder52 = new ConfigBuilder5();
        configBuilder52.setCapacity(2);
        options.b(configBuilder52.build()).a();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.a("imageInfo");
        ConfigBuilder5 configBuilder53 = new ConfigBuilder5();
        configBuilder53.setCapacity(3);
        imageInfo.b(configBuilder53.build()).a();
    }

    private InferenceLogEncoder3() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        InferenceLogEvent event = (InferenceLogEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
