/*
 * Binds the brand_item layout. It looks up its five required child views once and keeps them as
 * final fields, so callers skip repeated findViewById calls. inflate always inflates without
 * attaching, optionally adds the root to the parent itself, then hands the root to bind. bind
 * checks each id in turn and throws when one is missing.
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
 * View binding for the brand_item layout.
 */
public final class BrandItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout brandContainer;

    @NonNull
    public final LinearLayout brandView;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView salesText;

    @NonNull
    public final TextView valueTargetText;

    /**
     * Private, so every instance comes from bind, after all five views have been found.
     */
    private BrandItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout brandContainer,
            @NonNull LinearLayout brandView,
            @NonNull TextView percentText,
            @NonNull TextView salesText,
            @NonNull TextView valueTargetText) {
        this.rootView = rootView;
        this.brandContainer = brandContainer;
        this.brandView = brandView;
        this.percentText = percentText;
        this.salesText = salesText;
        this.valueTargetText = valueTargetText;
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
    public static BrandItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so layout params from a parent are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static BrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach false, so the returned View is the layout root itself and
        // not the parent, which bind needs in order to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.brand_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since it is used here without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated brand_item view; throws if a required view is missing.
     */
    @NonNull
    public static BrandItemBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block: each failed lookup breaks out with id still holding the missing view's
        // id. Reaching the end of the block means success, which returns from inside it.
        missingId: {
            id = R.id.brand_container;
            LinearLayout brandContainer = ViewBindings.findChildViewById(rootView, id);
            if (brandContainer == null) {
                break missingId;
            }
            id = R.id.brand_view;
            LinearLayout brandView = ViewBindings.findChildViewById(rootView, id);
            if (brandView == null) {
                break missingId;
            }
            id = R.id.percent_text;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }
            id = R.id.sales_text;
            TextView salesText = ViewBindings.findChildViewById(rootView, id);
            if (salesText == null) {
                break missingId;
            }
            id = R.id.value_target_text;
            TextView valueTargetText = ViewBindings.findChildViewById(rootView, id);
            if (valueTargetText == null) {
                break missingId;
            }
            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new BrandItemBinding((LinearLayout) rootView,
                    brandContainer,
                    brandView,
                    percentText,
                    salesText,
                    valueTargetText);
        }
        // Turns the missing id into its resource name for the exception message, for example the
        // brand_view entry when only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
