/*
 * Wraps a next_level_item row so its root LinearLayout and two text views are reached through
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up each
 * child by id and builds the binding only when both are found; otherwise it throws, naming the id
 * that was missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the next_level_item layout.
 */
public final class NextLevelItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView initialText;

    @NonNull
    public final TextView nameText;

    private NextLevelItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView initialText,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.initialText = initialText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static NextLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static NextLevelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and then adding the view separately lets parent
        // supply layout params; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.next_level_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated next_level_item view; throws if a required view is missing.
     */
    @NonNull
    public static NextLevelItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it
        // searched for, so the single throw below reports whichever view was missing first.
        missingId: {
            id = R.id.initial_text;
            TextView initialText = ViewBindings.findChildViewById(rootView, id);
            if (initialText == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            // The root view must be a LinearLayout, or this cast throws ClassCastException.
            return new NextLevelItemBinding((LinearLayout) rootView,
                    initialText,
                    nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
