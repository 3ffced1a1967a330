/*
 * Binds the brand_table_layout layout, which holds a header, a sort control, an empty-data text, a
 * brand/product label and two RecyclerViews. bind finds all six children once and keeps them as
 * final fields. It throws if any is absent, so a caller never holds a binding with a null view.
 * inflate inflates without attaching, optionally adds the root to the parent, then binds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the brand_table_layout layout.
 */
public final class BrandTableLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Present in every binding; callers decide when to show it in place of the lists.
     */
    @NonNull
    public final TextView emptyDataTxt;

    @NonNull
    public final TextView headerText;

    /**
     * rv1 and rv2 are two separate RecyclerViews; each needs its own adapter and layout manager
     * from the caller.
     */
    @NonNull
    public final RecyclerView rv1;

    @NonNull
    public final RecyclerView rv2;

    /**
     * A TextView, so any sort action comes from a click listener set by the caller.
     */
    @NonNull
    public final TextView sortButton;

    @NonNull
    public final TextView txtBrandProduct;

    /**
     * Private: built only by bind once all six lookups succeed.
     */
    private BrandTableLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emptyDataTxt,
            @NonNull TextView headerText,
            @NonNull RecyclerView rv1,
            @NonNull RecyclerView rv2,
            @NonNull TextView sortButton,
            @NonNull TextView txtBrandProduct) {
        this.rootView = rootView;
        this.emptyDataTxt = emptyDataTxt;
        this.headerText = headerText;
        this.rv1 = rv1;
        this.rv2 = rv2;
        this.sortButton = sortButton;
        this.txtBrandProduct = txtBrandProduct;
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
    public static BrandTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no parent layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static BrandTableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself; attaching is done by hand
        // below so that bind gets that root.
        View root = inflater.inflate(R.layout.brand_table_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated brand_table_layout view; throws if a required view is missing.
     */
    @NonNull
    public static BrandTableLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: empty_data_txt, header_text, rv1, rv2, sort_button,
        // txt_brand_product. A break leaves id on the first one not found, so only that id is
        // reported even if later ones are missing too.
        missingId: {
            id = R.id.empty_data_txt;
            TextView emptyDataTxt = ViewBindings.findChildViewById(rootView, id);
            if (emptyDataTxt == null) {
                break missingId;
            }
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.rv1;
            RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
            if (rv1 == null) {
                break missingId;
            }
            id = R.id.rv2;
            RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
            if (rv2 == null) {
                break missingId;
            }
            id = R.id.sort_button;
            TextView sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) {
                break missingId;
            }
            id = R.id.txt_brand_product;
            TextView txtBrandProduct = ViewBindings.findChildViewById(rootView, id);
            if (txtBrandProduct == null) {
                break missingId;
            }
            // Requires the layout root to be a LinearLayout, or the cast throws.
            return new BrandTableLayoutBinding((LinearLayout) rootView,
                    emptyDataTxt,
                    headerText,
                    rv1,
                    rv2,
                    sortButton,
                    txtBrandProduct);
        }
        // Resolves the id to its resource name so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
