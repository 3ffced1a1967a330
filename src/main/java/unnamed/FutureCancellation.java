/*
 * Links a cancellable to a future by giving it a FutureCanceller for that future.
 */
package unnamed;

import java.util.concurrent.Future;

final class FutureCancellation {
   
   public static final void attachFuture(Cancellable<?> cancellable, Future<?> future) {
      cancellable.setHandler(new FutureCanceller(future));
   }
}
