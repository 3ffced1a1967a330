/*
 * Holds one shared jl2 instance, reachable through INSTANCE. Its static block builds two p21
 * descriptors, "language" and "inferenceCommonLogEvent", passing each one a vx5 value that was
 * given 1 and 2 respectively.
 */
package unnamed;

final class EventConfigurator implements jl2 {
    static final EventConfigurator INSTANCE = new EventConfigurator();
    private EventConfigurator() {}

    static {
        p21.b languageField = p21.a("language");
        vx5 languageProperty = new vx5();
        languageProperty.a(1);
        languageField.b(languageProperty.b()).a();
        p21.b logEventField = p21.a("inferenceCommonLogEvent");
        vx5 logEventProperty = new vx5();
        logEventProperty.a(2);
        logEventField.b(logEventProperty.b()).a();
    }

    @Override
    public final void a(Object obj, Object obj2) {
        bp6 value = (bp6) obj;
        kl2 writer = (kl2) obj2;
        throw null;
    }
}
