/*
 * Provides one shared jl2 instance for aj6 values. Its static block builds three field descriptors
 * named options, eventType and errorCode. Each descriptor gets a ConfigBuilder5 whose setCapacity
 * value is 1, 2 and 3 in that order.
 */
package unnamed;

final class MlErrorEventEncoder implements jl2 {
    static final MlErrorEventEncoder instance = new MlErrorEventEncoder();

    /**
     * A private constructor keeps instance as the only object of this class.
     */
    private MlErrorEventEncoder() {
    }

    static {
        p21.b optionsBuilder = p21.a("options");
        ConfigBuilder5 optionsConfig = new ConfigBuilder5();
        optionsConfig.setCapacity(1);
        optionsBuilder.b(optionsConfig.build()).a();

        p21.b eventTypeBuilder = p21.a("eventType");
        ConfigBuilder5 eventTypeConfig = new ConfigBuilder5();
        eventTypeConfig.setCapacity(2);
        eventTypeBuilder.b(eventTypeConfig.build()).a();

        p21.b errorCodeBuilder = p21.a("errorCode");
        ConfigBuilder5 errorCodeConfig = new ConfigBuilder5();
        errorCodeConfig.setCapacity(3);
        errorCodeBuilder.b(errorCodeConfig.build()).a();
    }

    @Override
    public final void a(Object value, Object context) {
        aj6 event = (aj6) value;
        kl2 encoderContext = (kl2) context;
        throw null;
    }
}
