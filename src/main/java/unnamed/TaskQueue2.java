/*
 * Queues hw6 listeners under one lock and drains them, passing each the same ChartEvent. The
 * pendingConsumption flag lets only one caller drain at a time, so a second drain returns at once.
 * The running loop also picks up listeners enqueued meanwhile.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

final class TaskQueue2 {
  private final Object mLock = new Object();
  private Queue<hw6> pendingListeners;
  private boolean pendingConsumption;

  public final void enqueue(hw6 listenerToEnqueue) {
    synchronized(this.mLock) {
      if (this.pendingListeners == null) {
        this.pendingListeners = (Queue)(new ArrayDeque());
      }

      ((Queue<hw6>) this.pendingListeners).add(listenerToEnqueue);
    }
  }

  public final void drain(ChartEvent taskSnapshot) {
    synchronized(this.mLock) {
      if (this.pendingListeners == null || this.pendingConsumption) {
        return;
      }

      this.pendingConsumption = true;
    }

    while(true) {
      hw6 listenerToConsume;
      synchronized(this.mLock) {
        listenerToConsume = (hw6)((Queue<hw6>) this.pendingListeners).poll();
        if (listenerToConsume == null) {
          this.pendingConsumption = false;
          break;
        }
      }

      // Listeners run outside the lock, so one may call enqueue without blocking.
      listenerToConsume.c(taskSnapshot);
    }
  }
}
