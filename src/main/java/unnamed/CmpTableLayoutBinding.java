/*
 * Holds typed references to the six child views of the cmp_table_layout layout: an empty-data
 * text, two RecyclerViews and three header or label texts. inflate builds the view tree and passes
 * its root to bind. bind resolves the ids one at a time and returns a binding only when all six
 * are present; the first missing id ends the search and is reported in a NullPointerException.
 * getRoot gives back the LinearLayout that bind received.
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
 * View binding for the cmp_table_layout layout.
 */
public final class CmpTableLayoutBinding implements ViewBinding {

    /**
     * This is the root passed to bind, and getRoot returns it so the caller can place the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyDataTxt;

    @NonNull
    public final RecyclerView rv1;

    @NonNull
    public final RecyclerView rv2;

    @NonNull
    public final TextView txtBrandProduct;

    @NonNull
    public final TextView txtNameHeader;

    @NonNull
    public final TextView txtSalesHeader;

    private CmpTableLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emptyDataTxt,
            @NonNull RecyclerView rv1,
            @NonNull RecyclerView rv2,
            @NonNull TextView txtBrandProduct,
            @NonNull TextView txtNameHeader,
            @NonNull TextView txtSalesHeader) {
        this.rootView = rootView;
        this.emptyDataTxt = emptyDataTxt;
        this.rv1 = rv1;
        this.rv2 = rv2;
        this.txtBrandProduct = txtBrandProduct;
        this.txtNameHeader = txtNameHeader;
        this.txtSalesHeader = txtSalesHeader;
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
    public static CmpTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static CmpTableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached, so the returned view is the layout root;
        // attaching to parent is done by hand below.
        View root = inflater.inflate(R.layout.cmp_table_layout, parent, false);
        if (attachToParent) {
            // Setting attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated cmp_table_layout view; throws if a required view is missing.
     */
    @NonNull
    public static CmpTableLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips straight to building the error message.
        missingId: {
            // id is updated before each findChildViewById, so on a miss it names exactly the view
            // that was absent; for example, it names rv2 when rv1 was found but rv2 was not.
            id = R.id.empty_data_txt;
            TextView emptyDataTxt = ViewBindings.findChildViewById(rootView, id);
            if (emptyDataTxt == null) {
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
            id = R.id.txt_brand_product;
            TextView txtBrandProduct = ViewBindings.findChildViewById(rootView, id);
            if (txtBrandProduct == null) {
                break missingId;
            }
            id = R.id.txt_name_header;
            TextView txtNameHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtNameHeader == null) {
                break missingId;
            }
            id = R.id.txt_sales_header;
            TextView txtSalesHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtSalesHeader == null) {
                break missingId;
            }
            // This is reached only when all six lookups succeed. A root that is not a LinearLayout
            // makes the cast throw.
            return new CmpTableLayoutBinding((LinearLayout) rootView,
                    emptyDataTxt,
                    rv1,
                    rv2,
                    txtBrandProduct,
                    txtNameHeader,
                    txtSalesHeader);
        }
        // getResourceName resolves the id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
