/*
 * Singleton ObjectEncoder for InferenceEvent values written to a TypedWriter; the private
 * constructor leaves INSTANCE as the only instance.
 */
package unnamed;

final class InferenceEventEncoder6 implements ObjectEncoder {
    static final InferenceEventEncoder6 INSTANCE = new InferenceEventEncoder6();

    private InferenceEventEncoder6() {
    }

    static {
        // Builds field descriptors for logEventKey, eventCount and inferenceDurationStats, giving
        // each a ConfigBuilder5 property with capacity 1, 2 and 3 in that order.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ConfigBuilder5 logEventKeyConfig = new ConfigBuilder5();
        logEventKeyConfig.setCapacity(1);
        logEventKeyBuilder.withProperty(logEventKeyConfig.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ConfigBuilder5 eventCountConfig = new ConfigBuilder5();
        eventCountConfig.setCapacity(2);
        eventCountBuilder.withProperty(eventCountConfig.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ConfigBuilder5 inferenceDurationStatsConfig = new ConfigBuilder5();
        inferenceDurationStatsConfig.setCapacity(3);
        inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsConfig.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both arguments are cast unchecked, so an argument of the wrong type fails here with
        // ClassCastException.
        InferenceEvent event = (InferenceEvent) obj;
        TypedWriter typedWriter = (TypedWriter) obj2;
        throw null;
    }
}
