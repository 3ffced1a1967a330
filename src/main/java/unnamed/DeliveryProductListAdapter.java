/*
 * Shows delivery product rows in a RecyclerView and filters them in place. The adapter keeps a
 * snapshot of every product and a visible list. Whenever the text query or the stock filter
 * changes, applyFilter clears the visible list, refills it from the snapshot and redraws all rows.
 * Each row shows the product name, prices and serviced quantity. A tap on a row's edit view goes
 * to the registered listener with the row position, and a key press on the quantity field can
 * scroll to the next row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.models.ProductInventoryLine;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeliveryProductListAdapter extends RecyclerView.Adapter<DeliveryProductListAdapter.ProductViewHolder> {
    private static final String TAG = "DeliveryProductListAdapter";
    /**
     * Filled once in the constructor; filtering reads from it but never changes it.
     */
    private List<ProductInventoryLine> allProducts; // Unfiltered copy of the items

    /**
     * Same list object the caller passed in, so clearing and refilling it here also changes the
     * caller's list.
     */
    private List<ProductInventoryLine> products;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener listener;
    /**
     * Null means no stock filter; only null or ALL_PRODUCTS lets matching products through.
     */
    private OrderBookingFragment.StockFilterType filter;
    /**
     * Used by the row key handler to scroll; its layout manager must be a LinearLayoutManager.
     */
    private RecyclerView recyclerView;


    public DeliveryProductListAdapter(Context context, List<ProductInventoryLine> productNames, RecyclerView recyclerView, boolean value) {
        this.context = context;
        this.products = productNames;
        allProducts = new ArrayList<>();
        allProducts.addAll(products);
        this.recyclerView = recyclerView;
    }

    /**
     * Example: with filter null, query "" restores everything at once. With ALL_PRODUCTS and query
     * "", isEmptyFilter is false, so the loop runs, every name matches the empty query, and all
     * products come back. With any other filter the list ends up empty.
     */
    private void applyFilter(String query) {
        products.clear();
        // A query containing the all_small string shows every product, whatever the stock filter.
        if (isEmptyFilter(query) || query.contains(context.getString(R.string.all_small))) {
            products.addAll(allProducts);
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < allProducts.size(); i++) {
            if (matches(query, allProducts.get(i))) {
                // Only ALL_PRODUCTS or no filter adds matches; with any other filter the list stays empty.
                addIfAllProducts(allProducts.get(i), i);
            }
        }
        // Full refresh, because any number of rows may have changed.
        notifyDataSetChanged();

    }

    /**
     * The query is expected to be lowercase already; the name is lowercased with the default
     * locale, so matching ignores case and finds substrings anywhere in the name.
     */
    private boolean matches(String query, ProductInventoryLine productInventoryLine) {
        return query.length() == 0 || productInventoryLine.getProdName().toLowerCase(Locale.getDefault()).contains(query);
    }

    private boolean isEmptyFilter(String query) {
        return query.length() == 0 && filter == null;
    }

    private void notifyItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    /**
     * The index i points into allProducts and is only logged.
     */
    private void addIfAllProducts(ProductInventoryLine productInventoryLine, int i) {
        SalesHelper.getInstance().logDebug(DeliveryProductListAdapter.class.getSimpleName(), "position is : " + i);
        if (filter == null || filter == OrderBookingFragment.StockFilterType.ALL_PRODUCTS) {
            products.add(productInventoryLine);
        }
    }

    public void setFilter(OrderBookingFragment.StockFilterType stockFilterType) {
        filter = stockFilterType;
        // Reapplies with an empty query, so any earlier text query is dropped.
        applyFilter("");
    }

    /**
     * query must be non-null; it is lowercased before matching.
     */
    public void filter(String query) {
        applyFilter(query.toLowerCase(Locale.getDefault()));
    }

    /**
     * Binds the product at the holder's position to its row views.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(ProductViewHolder holder, int i) {
        // Any exception while binding, such as an index outside products, is logged and leaves the
        // row showing its previous values.
        try {
            holder.getProductNameText().setText(products.get(holder.getAdapterPosition()).getProdName());
            holder.getMrpText().setText(AppUtils.getInstance().formatTwoDecimals(products.get(holder.getAdapterPosition()).getMrp()));
            holder.getSellingPriceText().setText(AppUtils.getInstance().formatTwoDecimals(products.get(holder.getAdapterPosition()).getSellRate()));
            holder.getQuantityEdit().setText(String.valueOf(products.get(holder.getAdapterPosition()).getTotServicedQty()));
            // The click passes on the index i given at bind time together with the clicked view.
            holder.getEditText().setOnClickListener(view -> notifyItemClick(i, view));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Exception: " + e.getMessage(), e);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.delivery_products_list_item, parent, false);
        return new ProductViewHolder(inflate);
    }

    /**
     * Holds the views of one delivery product row.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView productNameText;
        private final TextView mrpText;
        private final TextView sellingPriceText;
        private final EditText quantityEdit;
        private TextView editText;

        @SuppressLint("ClickableViewAccessibility")
        ProductViewHolder(View view) {
            super(view);
            productNameText = view.findViewById(R.id.product_name_txt);
            mrpText = view.findViewById(R.id.mrp_txt);
            sellingPriceText = view.findViewById(R.id.selling_price_txt);
            quantityEdit = view.findViewById(R.id.quantity_txt);
            editText = view.findViewById(R.id.edit_tv);
            // The selling price column is hidden when the ordbooking_is_ptr_show string equals
            // "false" in any letter case.
            if ("false".equalsIgnoreCase(context.getResources().getString(R.string.ordbooking_is_ptr_show))) {
                sellingPriceText.setVisibility(View.GONE);
            }
            quantityEdit.setOnKeyListener(this::onKey);
        }

        // Key code 100 scrolls to the next row and focuses the quantity field
        private boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == 100) {
                return scrollAndFocus();
            }
            // Other keys return false, so normal key handling continues.
            return false;
        }

        /**
         * Scrolls the row after this one to the top edge at offset 0, then requests focus on this
         * row's quantity field through post, so the focus request runs after the current key
         * event; returning true consumes the key.
         */
        private boolean scrollAndFocus() {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getAdapterPosition() + 1, 0);
            quantityEdit.setFocusableInTouchMode(true);
            quantityEdit.post(quantityEdit::requestFocus);
            return true;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameText.getText();
        }

        TextView getEditText() {
            return editText;
        }

        TextView getMrpText() {
            return mrpText;
        }

        TextView getProductNameText() {
            return productNameText;
        }

        EditText getQuantityEdit() {
            return quantityEdit;
        }

        TextView getSellingPriceText() {
            return sellingPriceText;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null stops click callbacks.
        DeliveryProductListAdapter.this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered rows, not the snapshot.
        return products.size();
    }
}
