/*
 * Stateless singleton encoder for InferenceEventStats values. Its static initializer builds field
 * descriptors named logEventKey, eventCount and inferenceDurationStats, each with a ConfigBuilder5
 * whose capacity is set to 1, 2 and 3 in that order.
 */
package unnamed;

final class InferenceStatsEncoder4 implements ObjectEncoder {
    static final InferenceStatsEncoder4 INSTANCE = new InferenceStatsEncoder4();

    private InferenceStatsEncoder4() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both arguments are cast without checks, so passing anything other than
        // InferenceEventStats and TypedWriter throws ClassCastException.
        InferenceEventStats stats = (InferenceEventStats) obj;
        TypedWriter typedWriter = (TypedWriter) obj2;
        throw null;
    }

    static {
        // Each descriptor gets a fresh config builder, so the capacities 1, 2 and 3 stay tied to
        // their own field names.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ConfigBuilder5 logEventKeyConfig = new ConfigBuilder5();
        logEventKeyConfig.setCapacity(1);
        logEventKeyBuilder.withProperty(logEventKeyConfig.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ConfigBuilder5 eventCountConfig = new ConfigBuilder5();
        eventCountConfig.setCapacity(2);
        eventCountBuilder.withProperty(eventCountConfig.build()).build();
        FieldDescriptor.Builder durationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ConfigBuilder5 durationStatsConfig = new ConfigBuilder5();
        durationStatsConfig.setCapacity(3);
        durationStatsBuilder.withProperty(durationStatsConfig.build()).build();
    }
}
