/*
 * Wraps an inflated app_toolbar view, whose root is itself the Toolbar, together with its title
 * text. inflate creates the view and passes it to bind. Other bindings in this document call bind
 * directly on an included toolbar view, so a failure here also surfaces from their bind.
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
 * View binding for the app_toolbar layout.
 */
public final class AppToolbarBinding implements ViewBinding {

    @NonNull
    private final Toolbar rootView;

    /**
     * Same object as rootView, since the layout's root is the toolbar.
     */
    @NonNull
    public final Toolbar customToolbar;

    @NonNull
    public final TextView toolbarTitle;

    private AppToolbarBinding(@NonNull Toolbar rootView,
            @NonNull Toolbar customToolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.toolbarTitle = toolbarTitle;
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
    public static AppToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static AppToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated app_toolbar view; throws if a required view is missing.
     */
    @NonNull
    public static AppToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting before any lookup means a root that is not a Toolbar throws a
            // ClassCastException rather than the missing-view error.
            Toolbar customToolbar = (Toolbar) rootView;
            id = R.id.app_toolbar_title;
            // The title is the only required child, so at most one lookup can fail.
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            return new AppToolbarBinding((Toolbar) rootView,
                    customToolbar,
                    toolbarTitle);
        }
        // id still holds app_toolbar_title here, the only id this method looks up, so the message
        // always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
