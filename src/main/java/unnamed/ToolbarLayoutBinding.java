/*
 * Binds the toolbar layout by finding its title and subtitle text views under a root that is
 * itself the toolbar, and exposes the three views as fields. Both inflate overloads end in bind,
 * which either builds the binding or throws with the name of the first view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the toolbar layout.
 */
public final class ToolbarLayoutBinding implements ViewBinding {

    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView toolbarSubtitle;

    private ToolbarLayoutBinding(@NonNull Toolbar rootView,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle,
            @NonNull TextView toolbarSubtitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toolbarSubtitle = toolbarSubtitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root take layout params from the
        // parent. It is added afterwards only when asked, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated toolbar view; throws if a required view is missing.
     */
    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // Each lookup in the labelled block sets id first, so a break leaves id on the view that
        // was missing and the code after the block names it in the exception. On success the
        // method returns from inside the block.
        int id;
        missingId: {
            // The root must itself be a Toolbar, or this cast throws before any lookup is made.
            Toolbar toolbar = (Toolbar) rootView;
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            id = R.id.toolbar_subtitle;
            TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSubtitle == null) {
                break missingId;
            }
            return new ToolbarLayoutBinding((Toolbar) rootView,
                    toolbar,
                    toolbarTitle,
                    toolbarSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
