package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the product_table_layout layout.
 */
public final class ProductTableLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout fixedHeaderLayout;

    @NonNull
    public final LinearLayout columnHeaderLayout;

    @NonNull
    public final RecyclerView productRecycler;

    @NonNull
    public final HorizontalScrollView scrollContainer;

    @NonNull
    public final RecyclerView scrollableRecycler;

    private ProductTableLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout fixedHeaderLayout,
            @NonNull LinearLayout columnHeaderLayout,
            @NonNull RecyclerView productRecycler,
            @NonNull HorizontalScrollView scrollContainer,
            @NonNull RecyclerView scrollableRecycler) {
        this.rootView = rootView;
        this.fixedHeaderLayout = fixedHeaderLayout;
        this.columnHeaderLayout = columnHeaderLayout;
        this.productRecycler = productRecycler;
        this.scrollContainer = scrollContainer;
        this.scrollableRecycler = scrollableRecycler;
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
    public static ProductTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static ProductTableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_table_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated product_table_layout view; throws if a required view is missing.
     */
    @NonNull
    public static ProductTableLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fixed_header_layout;
            LinearLayout fixedHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (fixedHeaderLayout == null) {
                break missingId;
            }
            id = R.id.column_header_layout;
            LinearLayout columnHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (columnHeaderLayout == null) {
                break missingId;
            }
            id = R.id.product_recycler;
            RecyclerView productRecycler = ViewBindings.findChildViewById(rootView, id);
            if (productRecycler == null) {
                break missingId;
            }
            id = R.id.scroll_container;
            HorizontalScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = R.id.scrollable_recycler;
            RecyclerView scrollableRecycler = ViewBindings.findChildViewById(rootView, id);
            if (scrollableRecycler == null) {
                break missingId;
            }
            return new ProductTableLayoutBinding((LinearLayout) rootView,
                    fixedHeaderLayout,
                    columnHeaderLayout,
                    productRecycler,
                    scrollContainer,
                    scrollableRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
