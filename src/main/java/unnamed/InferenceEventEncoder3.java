/*
 * Singleton encoder for InferenceEvent objects. Its static initializer builds field descriptors
 * named logEventKey, eventCount and inferenceDurationStats, tagging them 1, 2 and 3 through
 * ProtoExtension. Because the constructor is private, the shared INSTANCE is how other classes
 * reach the encoder.
 */
package unnamed;

final class InferenceEventEncoder3 implements ObjectEncoder {
    static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();

    static {
        // Each descriptor is built from its own builder plus a fresh ProtoExtension that carries
        // the field tag.
        FieldDescriptor.FieldDescriptorBuilder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ProtoExtension protoExtension = new ProtoExtension();
        protoExtension.tag(1);
        logEventKeyBuilder.withProperty(protoExtension.build()).build();
        FieldDescriptor.FieldDescriptorBuilder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ProtoExtension protoExtension2 = new ProtoExtension();
        protoExtension2.tag(2);
        eventCountBuilder.withProperty(protoExtension2.build()).build();
        FieldDescriptor.FieldDescriptorBuilder durationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtoExtension protoExtension3 = new ProtoExtension();
        protoExtension3.tag(3);
        durationStatsBuilder.withProperty(protoExtension3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object context) {
        InferenceEvent inferenceEvent = (InferenceEvent) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }

    private InferenceEventEncoder3() {
    }
}
