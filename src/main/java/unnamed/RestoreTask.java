/*
 * A lifecycle update with priority 1 that, when run, passes the bundle captured at construction to
 * the restore method of the owner's delegate.
 */
package unnamed;

import android.os.Bundle;

final class RestoreTask implements UpdateListener {
    final ViewBuilderHost owner;
    final Bundle bundle;

    @Override
    public final void execute(FragmentLifecycle lifecycle) {
        ViewBuilderHost.getDelegate(this.owner).restore(this.bundle);
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    RestoreTask(ViewBuilderHost owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }
}
