/*
 * Ties the views of the target_item layout to typed fields, so callers need no id lookups of their
 * own. Both inflate methods build the view tree and hand its root to bind. bind finds each
 * required child by id in a fixed order, then either builds the binding or throws naming the first
 * child it could not find. The root must be a LinearLayout, because bind casts it.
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
 * View binding for the target_item layout.
 */
public final class TargetItemBinding implements ViewBinding {

    /**
     * The inflated root is kept private and reached through getRoot, so callers add or show the
     * whole tree from one handle.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout targetContainer;

    @NonNull
    public final TextView salesText;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView targetText;

    /**
     * Private so that every instance comes out of bind, which has already checked that each view
     * is present.
     */
    private TargetItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout targetContainer,
            @NonNull TextView salesText,
            @NonNull TextView percentText,
            @NonNull TextView targetText) {
        this.rootView = rootView;
        this.targetContainer = targetContainer;
        this.salesText = salesText;
        this.percentText = percentText;
        this.targetText = targetText;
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
    public static TargetItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static TargetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is what bind needs; passing parent still gives the root layout params suited to it. When
        // attachToParent is true, parent must not be null or addView below throws.
        View root = inflater.inflate(R.layout.target_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated target_item view; throws if a required view is missing.
     */
    @NonNull
    public static TargetItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id on the first missing view;
        // e.g. with sales_text absent, target_container passes, the block stops and the message
        // names sales_text.
        missingId: {
            id = R.id.target_container;
            LinearLayout targetContainer = ViewBindings.findChildViewById(rootView, id);
            if (targetContainer == null) {
                break missingId;
            }
            id = R.id.sales_text;
            TextView salesText = ViewBindings.findChildViewById(rootView, id);
            if (salesText == null) {
                break missingId;
            }
            id = R.id.percent_text;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }
            id = R.id.target_text;
            TextView targetText = ViewBindings.findChildViewById(rootView, id);
            if (targetText == null) {
                break missingId;
            }
            return new TargetItemBinding((LinearLayout) rootView,
                    targetContainer,
                    salesText,
                    percentText,
                    targetText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
