/*
 * Coordinates two requests under one shared lock: status follows the first request and
 * pendingStatus follows the second. Only the first request's success or failure is passed up to
 * the parent, and that success clears the second request unless it has already completed. Each
 * permission check combines the parent's answer with local rules. setRequests must be called
 * before any method that touches first or second, because those methods dereference both.
 */
package unnamed;

/**
 * Coordinates a first and a second {@link Schedulable}, tracking the status of each and reporting
 * to an optional parent coordinator.
 */
public class PairRequestCoordinator implements ScheduleCoordinator, Schedulable {
  private volatile Schedulable first;
  private volatile Schedulable second;
  /**
   * Mirrors the first request; isRunning, isSucceeded and isPending all read it.
   */
  private ScheduleCoordinator.Status status;
  /**
   * Mirrors the second request.
   */
  private ScheduleCoordinator.Status pendingStatus;

  private final Object lock;
  private final ScheduleCoordinator parent;

  /**
   * Set for the length of cancel. A clear reached during that call resets it, which makes cancel
   * skip the first request.
   */
  private boolean inNestedCall;

  public PairRequestCoordinator(Object lock, ScheduleCoordinator parent) {
    this.status = ScheduleCoordinator.Status.CLEARED;
    this.pendingStatus = ScheduleCoordinator.Status.CLEARED;

    this.lock = lock;
    this.parent = parent;
  }

  public void setRequests(Schedulable first, Schedulable second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean isComplete() {
    synchronized (lock) {
      return second.isComplete() || first.isComplete();
    }
  }

  @Override
  public void clear() {
    synchronized (lock) {
      inNestedCall = false;
      this.status = this.pendingStatus = ScheduleCoordinator.Status.CLEARED;
      second.clear();
      first.clear();
    }
  }

  @Override
  public ScheduleCoordinator getRoot() {
    synchronized (lock) {
      return parent != null ? parent.getRoot() : this;
    }
  }

  @Override
  public boolean isSucceeded() {
    synchronized (lock) {
      return status == ScheduleCoordinator.Status.SUCCESS;
    }
  }

  /**
   * Not synchronized; it compares the two pairs request by request and returns false for any other
   * Schedulable type.
   */
  @Override
  public boolean canRunWith(Schedulable ro) {
    if (ro instanceof PairRequestCoordinator) {
      PairRequestCoordinator other = (PairRequestCoordinator) ro;
      // Both the first and the second requests have to match the other pair's.
      return (first == null ? other.first == null : first.canRunWith(other.first))
          && (second == null ? other.second == null : second.canRunWith(other.second));
    }
    return false;
  }

  @Override
  public boolean canSetImage(Schedulable ro) {
    synchronized (lock) {
      // Only the first request may set an image, and not while status is PAUSED.
      return parentCanSetImage() && (ro.equals(first) && status != ScheduleCoordinator.Status.PAUSED);
    }
  }

  @Override
  public boolean canNotifyCleared(Schedulable ro) {
    synchronized (lock) {
      return parentCanNotifyCleared() && ro.equals(first) && !isComplete();
    }
  }

  @Override
  public void onRequestFailed(Schedulable ro) {
    synchronized (lock) {
      // Any request other than first is treated as the second.
      if (!ro.equals(first)) {
        this.pendingStatus = ScheduleCoordinator.Status.FAILED;
        return;
      }
      this.status = ScheduleCoordinator.Status.FAILED;

      if (this.parent != null) {
        this.parent.onRequestFailed(this);
      }
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (lock) {
      return status == ScheduleCoordinator.Status.RUNNING;
    }
  }

  @Override
  public boolean canNotifyStatusChanged(Schedulable ro) {
    synchronized (lock) {
      // The first request may always notify when the parent agrees; the second only while the
      // first has not succeeded.
      return parentCanNotifyCompleted() && (ro.equals(first) || status != ScheduleCoordinator.Status.SUCCESS);
    }
  }

  @Override
  public void onRequestSucceeded(Schedulable ro) {
    synchronized (lock) {
      // A success of the second request only updates its own status.
      if (ro.equals(second)) {
        this.pendingStatus = ScheduleCoordinator.Status.SUCCESS;
        return;
      }

      // Any request other than second counts as the first.
      this.status = ScheduleCoordinator.Status.SUCCESS;
      if (parent != null) {
        parent.onRequestSucceeded(this);
      }
      // Clear the second request unless it has already completed.
      if (!pendingStatus.isComplete()) {
        second.clear();
      }
    }
  }

  @Override
  public boolean isPending() {
    synchronized (lock) {
      return status == ScheduleCoordinator.Status.CLEARED;
    }
  }

  @Override
  public void start() {
    synchronized (lock) {
      // Starts the second request before the first, marking each one PAUSED and skipping any whose
      // status is already complete.
      if (!pendingStatus.isComplete()) {
        pendingStatus = ScheduleCoordinator.Status.PAUSED;
        second.start();
      }

      if (!status.isComplete()) {
        status = ScheduleCoordinator.Status.PAUSED;
        first.start();
      }
    }
  }

  @Override
  public void cancel() {
    synchronized (lock) {
      inNestedCall = true;
      try {
        // The second request is only run while the first has not succeeded.
        if (status != ScheduleCoordinator.Status.SUCCESS) {
          if (pendingStatus != ScheduleCoordinator.Status.RUNNING) {
            pendingStatus = ScheduleCoordinator.Status.RUNNING;
            second.cancel();
          }
        }

        // False here if second.cancel() led back into clear() on this thread, which the reentrant
        // lock allows; the first request is then left alone.
        if (inNestedCall) {
          if (status != ScheduleCoordinator.Status.RUNNING) {
            status = ScheduleCoordinator.Status.RUNNING;
            first.cancel();
          }
        }
      } finally {
        // Reset even when a cancel throws, so a later call does not see a stale flag.
        inNestedCall = false;
      }
    }
  }

  /**
   * With no parent, every permission check passes.
   */
  private boolean parentCanSetImage() {
    return parent == null || parent.canSetImage(this);
  }

  private boolean parentCanNotifyCleared() {
    return parent == null || parent.canNotifyCleared(this);
  }

  private boolean parentCanNotifyCompleted() {
    return parent == null || parent.canNotifyStatusChanged(this);
  }
}
