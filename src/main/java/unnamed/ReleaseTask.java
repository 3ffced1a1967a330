/*
 * A lifecycle update with priority 4 that releases the owner's delegate when run.
 */
package unnamed;

final class ReleaseTask implements UpdateListener {
    final ViewBuilderHost owner;

    @Override
    public final void execute(FragmentLifecycle lifecycle) {
        // The delegate is looked up on each run, not at construction.
        ViewBuilderHost.getDelegate(this.owner).release();
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    ReleaseTask(ViewBuilderHost owner) {
        this.owner = owner;
    }
}
