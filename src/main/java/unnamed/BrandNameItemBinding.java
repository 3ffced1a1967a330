/*
 * Binds the brand_name_item layout. It finds its two text views, the brand name and its initial,
 * once and keeps them as final fields. inflate inflates without attaching, adds the root to the
 * parent when asked, then calls bind, which checks both ids in order and throws on the first one
 * missing.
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
 * View binding for the brand_name_item layout.
 */
public final class BrandNameItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvBrandName;

    @NonNull
    public final TextView tvInitial;

    /**
     * Private, so instances come only from bind after both views were found.
     */
    private BrandNameItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvBrandName,
            @NonNull TextView tvInitial) {
        this.rootView = rootView;
        this.tvBrandName = tvBrandName;
        this.tvInitial = tvInitial;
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
    public static BrandNameItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static BrandNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so that root is the layout's own root view, which bind casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.brand_name_item, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated brand_name_item view; throws if a required view is missing.
     */
    @NonNull
    public static BrandNameItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so after a break it names the first missing view:
        // tv_brand_name is checked before tv_initial.
        missingId: {
            id = R.id.tv_brand_name;
            TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandName == null) {
                break missingId;
            }
            id = R.id.tv_initial;
            TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
            if (tvInitial == null) {
                break missingId;
            }
            // Requires the layout root to be a LinearLayout.
            return new BrandNameItemBinding((LinearLayout) rootView,
                    tvBrandName,
                    tvInitial);
        }
        // getResourceName gives the id's full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
