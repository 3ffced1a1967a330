/*
 * Value record for the completed state of a suspended coroutine: the result, an optional cancel
 * handler, an optional onCancellation callback, an idempotent-resume token and a cancel cause.
 * isCancelled is derived only from the cause. invokeHandlers passes the cause to both callbacks
 * through a DispatchedResult. The mask-based constructor and copyWithDefaults let callers omit
 * arguments or keep fields of an existing instance. equals, hashCode and toString cover all five
 * fields.
 */
package unnamed;

/**
 * Class for an internal state of a suspended coroutine.
 */
final class CompletedContinuation {
   public final Object result;
   public final CancellationHandler cancelHandler;
   public final UnaryFunction<Throwable, Unit> onCancellation;
   public final Object idempotentResume;
   /**
    * Non-null exactly when the state counts as cancelled; see isCancelled.
    */
   public final Throwable cancelCause;

   public CompletedContinuation(Object result, CancellationHandler cancelHandler, final UnaryFunction<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
      this.result = result;
      this.cancelHandler = cancelHandler;
      // The cast is sound because a function accepting any supertype of Throwable also accepts a
      // Throwable.
      this.onCancellation = (UnaryFunction<Throwable, Unit>)onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   // Bits of mask select which arguments fall back to null
   public CompletedContinuation(Object result, CancellationHandler cancelHandler, UnaryFunction onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
      // Bit 1 is not tested, so result is always passed through. For example, mask 6 (2|4) nulls
      // cancelHandler and onCancellation and keeps the other three arguments.
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
   }

   public final boolean isCancelled() {
      return this.cancelCause != null;
   }

   // Bits of mask select which values are taken from the original
   public static CompletedContinuation copyWithDefaults(CompletedContinuation original, Object result, CancellationHandler cancelHandler, UnaryFunction onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object unused) {
      // Each set bit keeps the original's field in place of the argument: 1 result, 2
      // cancelHandler, 4 onCancellation, 8 idempotentResume, 16 cancelCause. For example, mask 30
      // replaces only result. The return value is always a new instance built by copy.
      return original.copy((mask & 1) != 0 ? original.result : result, (mask & 2) != 0 ? original.cancelHandler : cancelHandler, (mask & 4) != 0 ? original.onCancellation : onCancellation, (mask & 8) != 0 ? original.idempotentResume : idempotentResume, (mask & 16) != 0 ? original.cancelCause : cancelCause);
   }

   /**
    * The cancel handler is called before the onCancellation callback, and either is skipped when
    * null. Both receive the same cause, and the calls are delegated to resume's callCancelHandler
    * and callOnCancellation.
    */
   public final void invokeHandlers(DispatchedResult<?> resume, Throwable cause) {
      CancellationHandler cancelHandlerVal = this.cancelHandler;
      if (cancelHandlerVal != null) {
         resume.callCancelHandler(cancelHandlerVal, cause);
      }

      UnaryFunction<Throwable, Unit> onCancellation = this.onCancellation;
      if (onCancellation != null) {
         resume.callOnCancellation(onCancellation, cause);
      }
   }

   public final CompletedContinuation copy(Object result, CancellationHandler cancelHandler, UnaryFunction<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
      return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedContinuation)) {
         return false;
      } else {
         CompletedContinuation that = (CompletedContinuation)other;
         // Fields are compared in declaration order with null-aware equality, and the first
         // mismatch ends the check.
         if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cancelHandler, that.cancelHandler)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
         } else if (!Intrinsics.areEqual(this.idempotentResume, that.idempotentResume)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.cancelCause, that.cancelCause);
         }
      }
   }

   @Override
   public int hashCode() {
      int resultHash = this.result == null ? 0 : this.result.hashCode();
      int handlerHash = this.cancelHandler == null ? 0 : this.cancelHandler.hashCode();
      int cancellationHash = this.onCancellation == null ? 0 : this.onCancellation.hashCode();
      int resumeHash = this.idempotentResume == null ? 0 : this.idempotentResume.hashCode();
      // Folds the five field hashes with multiplier 31 in declaration order, with null fields
      // counting as 0. This keeps the hash consistent with equals.
      return ((((resultHash * 31 + handlerHash) * 31 + cancellationHash) * 31 + resumeHash) * 31 + (this.cancelCause != null ? this.cancelCause.hashCode() : 0));
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CompletedContinuation(result=");
      builder.append(this.result);
      builder.append(", cancelHandler=");
      builder.append(this.cancelHandler);
      builder.append(", onCancellation=");
      builder.append(this.onCancellation);
      builder.append(", idempotentResume=");
      builder.append(this.idempotentResume);
      builder.append(", cancelCause=");
      builder.append(this.cancelCause);
      builder.append(')');
      return builder.toString();
   }
}
