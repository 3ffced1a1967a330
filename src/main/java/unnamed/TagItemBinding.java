/*
 * Binds the tag_item layout, a LinearLayout root with a label and a value TextView. inflate always
 * inflates without attaching, adds the view to the parent itself when asked, and then passes the
 * root to bind, which finds both views by id and builds the binding.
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
 * View binding for the tag_item layout.
 */
public final class TagItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelTxt;

    @NonNull
    public final TextView valueTxt;

    private TagItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelTxt,
            @NonNull TextView valueTxt) {
        this.rootView = rootView;
        this.labelTxt = labelTxt;
        this.valueTxt = valueTxt;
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
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the tag_item view itself; with true it would return
        // parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.tag_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated tag_item view; throws if a required view is missing.
     */
    @NonNull
    public static TagItemBinding bind(@NonNull View rootView) {
        int id;
        // Both lookups break to the same error path. id holds the last id tried, so the message
        // names the first missing view: if label_txt is absent, value_txt is never looked up.
        missingId: {
            id = R.id.label_txt;
            TextView labelTxt = ViewBindings.findChildViewById(rootView, id);
            if (labelTxt == null) {
                break missingId;
            }
            id = R.id.value_txt;
            TextView valueTxt = ViewBindings.findChildViewById(rootView, id);
            if (valueTxt == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new TagItemBinding((LinearLayout) rootView,
                    labelTxt,
                    valueTxt);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
