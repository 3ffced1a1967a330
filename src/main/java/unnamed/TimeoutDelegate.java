/*
 * Timeout that passes every read, setting and deadline check to a wrapped Timeout, so all timeout
 * state lives in the delegate. Methods that return a Timeout hand back the delegate's result, so
 * chained calls go on to the delegate and not to this wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class TimeoutDelegate extends Timeout {
   private Timeout delegate;

   public TimeoutDelegate(Timeout delegate) {
      // A null delegate is refused at once, so every forwarding method can dereference it without
      // a check.
      if (delegate != null) {
         this.delegate = delegate;
      } else {
         throw new IllegalArgumentException("delegate == null");
      }
   }

   @Override
   public Timeout clearDeadline() {
      return this.delegate.clearDeadline();
   }

   @Override
   public Timeout clearTimeout() {
      return this.delegate.clearTimeout();
   }

   @Override
   public long deadlineNanoTime() {
      return this.delegate.deadlineNanoTime();
   }

   @Override
   public Timeout deadlineNanoTime(long deadlineNanoTime) {
      return this.delegate.deadlineNanoTime(deadlineNanoTime);
   }

   public final Timeout getDelegate() {
      return this.delegate;
   }

   @Override
   public boolean hasDeadline() {
      return this.delegate.hasDeadline();
   }

   @Override
   public void throwIfReached() throws InterruptedIOException {
      // Throws whenever the delegate decides its deadline or timeout has been reached.
      this.delegate.throwIfReached();
   }

   @Override
   public Timeout timeout(long timeout, TimeUnit unit) {
      return this.delegate.timeout(timeout, unit);
   }

   /**
    * Swaps the target for all later calls and returns this wrapper for chaining. Deadlines set on
    * the old delegate are not copied to the new one, and null is rejected just as in the
    * constructor.
    */
   public final TimeoutDelegate delegate(Timeout delegate) {
      if (delegate != null) {
         this.delegate = delegate;
         return this;
      } else {
         throw new IllegalArgumentException("delegate == null");
      }
   }
}
