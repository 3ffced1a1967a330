/*
 * Binds the progress_bar_layout view tree: inflate creates the views and hands the root to bind,
 * which finds the required loading spinner and wraps the root, or throws naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the progress_bar_layout layout.
 */
public final class ProgressBarLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout layoutLoadingSpinner;

    private ProgressBarLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout layoutLoadingSpinner) {
        this.rootView = rootView;
        this.layoutLoadingSpinner = layoutLoadingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; attaching
        // is done by addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.progress_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated progress_bar_layout view; throws if a required view is missing.
     */
    @NonNull
    public static ProgressBarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives one shared error path: a missing view breaks out to the code
        // after it, while finding every view returns from inside.
        missingId: {
            id = R.id.layoutLoadingSpinner;
            RelativeLayout layoutLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingSpinner == null) {
                break missingId;
            }
            // rootView must be a FrameLayout, the root type of this layout, or the cast throws.
            return new ProgressBarLayoutBinding((FrameLayout) rootView,
                    layoutLoadingSpinner);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
