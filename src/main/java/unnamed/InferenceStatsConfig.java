/*
 * A singleton whose static block passes three field names, logEventKey, eventCount and
 * inferenceDurationStats, to p21.a, each paired with a ProtoExtension tagged 1, 2 and 3 in that
 * order.
 */
package unnamed;

final class InferenceStatsConfig implements jl2 {
    static final InferenceStatsConfig INSTANCE = new InferenceStatsConfig();

    static {
        // Each block repeats one pattern: create a ProtoExtension, set its tag, build it, hand the
        // result to b on the named entry, then call a.
        p21.b logEventKey = p21.a("logEventKey");
        ProtoExtension logEventKeyTag = new ProtoExtension();
        logEventKeyTag.tag(1);
        logEventKey.b(logEventKeyTag.build()).a();
        p21.b eventCount = p21.a("eventCount");
        ProtoExtension eventCountTag = new ProtoExtension();
        eventCountTag.tag(2);
        eventCount.b(eventCountTag.build()).a();
        p21.b inferenceDurationStats = p21.a("inferenceDurationStats");
        ProtoExtension inferenceDurationStatsTag = new ProtoExtension();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStats.b(inferenceDurationStatsTag.build()).a();
    }

    private InferenceStatsConfig() {
    }

    @Override
    public final void a(Object value, Object context) {
        InferenceStats stats = (InferenceStats) value;
        TypedWriter writer = (TypedWriter) context;
        throw null;
    }
}
