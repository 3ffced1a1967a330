/*
 * Runs a wrapped task and then closes a ThreadLock built from the held ThreadHolder, whether the
 * task returns normally or throws.
 */
package unnamed;

public final class CloseAfterRunnable implements Runnable {
   public final ThreadHolder resource;
   public final Runnable body;
   
   @Override
   public final void run() {
      ThreadHolder holder = this.resource;
      Runnable task = this.body;
      ThreadLock lock = new ThreadLock(holder, null);

      try {
         task.run();
      } catch (Throwable e) {
         // Close quietly so the original failure is the one that propagates.
         try {
            lock.close();
         } catch (Throwable ignored) {
         }
         throw e;
      }
      // This is reached only when the task returned normally, so a failure from close propagates
      // here.
      lock.close();
   }

   public CloseAfterRunnable(ThreadHolder resource, Runnable body) {
      this.resource = resource;
      this.body = body;
   }
}
