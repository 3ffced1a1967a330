/*
 * A single shared jl2 implementation for uk5 values, reached only through INSTANCE. When the class
 * loads, its static block builds named p21 descriptors for three fields, tagged 1 to 3 through nf5
 * in declaration order; an added field needs its own nf5 and tag 4.
 */
package unnamed;

final class LogEventEncoder2 implements jl2 {

    static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();

    private LogEventEncoder2() {
    }

    @Override
    public final void a(Object event, Object context) {
        uk5 logEvent = (uk5) event;
        kl2 encoderContext = (kl2) context;
        throw null;
    }

    // Field descriptors with their protobuf tags
    static {
        p21.b logEventKeyField = p21.a("logEventKey");
        final nf5 protoExtension = new nf5();
        protoExtension.a(1);
        logEventKeyField.b(protoExtension.b()).a();

        p21.b eventCountField = p21.a("eventCount");
        final nf5 protoExtension1 = new nf5();
        protoExtension1.a(2);
        eventCountField.b(protoExtension1.b()).a();

        p21.b inferenceDurationStatsField = p21.a("inferenceDurationStats");
        final nf5 protoExtension2 = new nf5();
        protoExtension2.a(3);
        inferenceDurationStatsField.b(protoExtension2.b()).a();
    }
}
