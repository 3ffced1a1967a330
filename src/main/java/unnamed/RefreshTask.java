package unnamed;

/**
 * Runnable that completes the given {@link CompletionCallback} when run.
 */
class RefreshTask implements Runnable {
  private final CompletionCallback owner;

  RefreshTask(CompletionCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Runs on whichever thread executes this task.
    owner.onComplete();
  }
}
