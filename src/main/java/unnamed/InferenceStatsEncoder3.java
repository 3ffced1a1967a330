/*
 * Single-instance jl2 encoder for InferenceStats values written to a TypedWriter. Class loading
 * builds p21 field descriptors named logEventKey, eventCount and inferenceDurationStats with tags
 * 1, 2 and 3 through ConfigBuilder3, and a casts its two arguments to InferenceStats and
 * TypedWriter.
 */
package unnamed;

final class InferenceStatsEncoder3 implements jl2 {
    static final InferenceStatsEncoder3 INSTANCE = new InferenceStatsEncoder3();

    // Field descriptors are built here but not retained.
    static {
        final p21.b logEventKeyBuilder = p21.a("logEventKey");
        final ConfigBuilder3 logEventKeyConfig = new ConfigBuilder3();
        logEventKeyConfig.tag(1);
        logEventKeyBuilder.b(logEventKeyConfig.build()).a();
        final p21.b eventCountBuilder = p21.a("eventCount");
        final ConfigBuilder3 eventCountConfig = new ConfigBuilder3();
        eventCountConfig.tag(2);
        eventCountBuilder.b(eventCountConfig.build()).a();
        final p21.b inferenceDurationStatsBuilder = p21.a("inferenceDurationStats");
        final ConfigBuilder3 inferenceDurationStatsConfig = new ConfigBuilder3();
        inferenceDurationStatsConfig.tag(3);
        inferenceDurationStatsBuilder.b(inferenceDurationStatsConfig.build()).a();
    }

    @Override
    public final void a(Object value , Object o) {
        // Wrong argument types fail here with ClassCastException before the throw below is
        // reached.
        final InferenceStats stats = (InferenceStats)value;
        final TypedWriter typedWriter = (TypedWriter)o;
        // Not implemented; always throws NullPointerException.
        throw null;
    }

    /**
     * Private so INSTANCE stays the only object of this class.
     */
    private InferenceStatsEncoder3() {
    }
}
