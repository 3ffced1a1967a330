/*
 * Holds typed references to the root LinearLayout, the image and the two texts of the product_item
 * layout. inflate builds the view and hands it to bind, which looks up each child by id and throws
 * rather than leave a field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the product_item layout.
 */
public final class ProductItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView idTrillDown;

    @NonNull
    public final TextView mtdSalesInitial;

    @NonNull
    public final TextView txtName;

    private ProductItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView idTrillDown,
            @NonNull TextView mtdSalesInitial,
            @NonNull TextView txtName) {
        this.rootView = rootView;
        this.idTrillDown = idTrillDown;
        this.mtdSalesInitial = mtdSalesInitial;
        this.txtName = txtName;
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
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated detached and added afterwards, so bind sees the same root
        // either way; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated product_item view; throws if a required view is missing.
     */
    @NonNull
    public static ProductItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left with break at the first child not found, and id still holds
        // that child's id, so the code after the block can name it in the exception. Children are
        // checked in order: the trill-down image, the MTD sales text, then the name text.
        missingId: {
            id = R.id.id_trill_down;
            ImageView idTrillDown = ViewBindings.findChildViewById(rootView, id);
            if (idTrillDown == null) {
                break missingId;
            }
            id = R.id.mtd_sales_initial;
            TextView mtdSalesInitial = ViewBindings.findChildViewById(rootView, id);
            if (mtdSalesInitial == null) {
                break missingId;
            }
            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout.
            return new ProductItemBinding((LinearLayout) rootView,
                    idTrillDown,
                    mtdSalesInitial,
                    txtName);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
