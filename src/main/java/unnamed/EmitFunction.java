/*
 * Singleton three-argument function reference to FlowCollector.emit. invoke passes the value and
 * continuation to the given collector and returns whatever emit returns.
 */
package unnamed;

final class EmitFunction extends FunctionReference implements TriFunction<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> {
    public static final EmitFunction INSTANCE = new EmitFunction();

    EmitFunction(){
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(FlowCollector<Object> flowCollector, Object obj, Continuation<? super Unit> continuation) {
        return flowCollector.emit(obj, continuation);
    }
}
