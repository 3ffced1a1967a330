/*
 * Casts the emit function reference once, when the class loads, to a three-argument function, so
 * every caller shares one typed instance through getEmitter.
 */
package unnamed;

public final class EmitterHolder {
    private static final TriFunction<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> emitter;

    static {
        emitter = (TriFunction) ArityCasts.castToArity(EmitFunction.INSTANCE, 3);
    }

    public static final TriFunction getEmitter(){
        return emitter;
    }
}
