/*
 * Rebuilds a FrameLayout's content on each update by asking the owner's delegate for a new view.
 * It uses the inflater, parent and arguments captured at construction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ContentViewUpdater implements UpdateListener {
    final ViewBuilderHost owner;
    final FrameLayout container;
    final LayoutInflater inflater;
    final ViewGroup parent;
    final Bundle arguments;

    ContentViewUpdater(ViewBuilderHost owner, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle arguments) {
        this.owner = owner;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.arguments = arguments;
    }

    @Override
    public final void onUpdate(FragmentLifecycle lifecycle) {
        // The old views are removed first, so the container holds only the newly created view. The
        // lifecycle argument is not used.
        this.container.removeAllViews();
        this.container.addView(ViewBuilderHost.getDelegate(this.owner).onCreateView(this.inflater, this.parent, this.arguments));
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}
