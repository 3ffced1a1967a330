/*
 * Encodes MetricEvent objects through one shared instance; a static block describes three fields,
 * logEventKey, eventCount and inferenceDurationStats.
 */
package unnamed;

final class MetricEventEncoder implements ObjectEncoder {

    static final MetricEventEncoder INSTANCE = new MetricEventEncoder();

    static {
        // Each field descriptor gets a config whose capacity is set to its position: 1, 2 and 3 in
        // declaration order.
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

    /**
     * Private, so INSTANCE stays the only instance created by this class.
     */
    private MetricEventEncoder() {
    }

    @Override
    public void encode(Object obj, Object writer) {
        // Both casts throw ClassCastException when given objects of other types.
        MetricEvent metricEvent = (MetricEvent) obj;
        TypedWriter typedWriter = (TypedWriter) writer;
        throw null;
    }
}
