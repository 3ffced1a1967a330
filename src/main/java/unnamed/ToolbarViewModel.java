/*
 * Data-binding base for the toolbar layout that exposes its icons, toolbar and title texts as
 * fields. inflate and bind go through DataBindingUtil, which returns the generated subclass for
 * this layout, so callers only ever handle this abstract type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

/**
 * Binding base for the toolbar layout, also included by the main screens.
 */
public abstract class ToolbarViewModel extends ViewDataBinding {

    public final ImageView giftIcon;
    public final ImageView mAppIcon;
    public final ImageView menuBackIcon;
    public final ImageView menuIcon;
    public final Toolbar toolbar;
    public final TextView toolbarSubtitle;
    public final TextView toolbarTitle;

    protected ToolbarViewModel(Object bindingComponent, View root, int localFieldCount,
                               ImageView giftIcon, ImageView mAppIcon, ImageView menuBackIcon,
                               ImageView menuIcon, Toolbar toolbar, TextView toolbarSubtitle,
                               TextView toolbarTitle) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.giftIcon = giftIcon;
        this.mAppIcon = mAppIcon;
        this.menuBackIcon = menuBackIcon;
        this.menuIcon = menuIcon;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Inflates the toolbar layout and returns its binding.
     */
    public static ToolbarViewModel inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.toolbar, root, attachToRoot);
    }

    /**
     * Returns the binding of an already inflated toolbar view.
     */
    public static ToolbarViewModel bind(View view) {
        // Uses the default binding component set on DataBindingUtil. The cast holds only when the
        // view was inflated from the toolbar layout.
        return (ToolbarViewModel) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
