/*
 * Adapts a Throwable-to-Unit function into a cancel handler: both the onCancelled hook and the
 * generic invoke entry pass the cause to that function.
 */
package unnamed;

final class CancellationHandler extends CancelHandlerBase {
   private final UnaryFunction<Throwable, Unit> handler;

   @Override
   public void onCancelled(Throwable cause) {
      this.handler.invoke(cause);
   }

   @Override
   public Object invoke(Object value) {
      // The generic entry casts its argument to Throwable and always returns Unit.INSTANCE.
      this.onCancelled((Throwable) value);
      return Unit.INSTANCE;
   }

   public CancellationHandler(UnaryFunction<? super Throwable, Unit> handler) {
      this.handler = (UnaryFunction<Throwable, Unit>) handler;
   }
}
