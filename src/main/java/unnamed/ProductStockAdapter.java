/*
 * A RecyclerView adapter over product details that narrows its rows by typed text. allProducts
 * holds the full list and shownProducts is what rows are bound from; the filter builds a new
 * shownProducts and redraws. Row taps go to an optional ItemClickListener with the row's current
 * position in the shown list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ProductDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Brochure list of products: each row shows the brand description and the brand detail. The
 * filter keeps the products whose brand description, brand detail or product name contains the
 * typed text, ignoring case.
 */
public class ProductStockAdapter extends RecyclerView.Adapter<ProductStockAdapter.ViewHolder> implements Filterable {

    private final Context context;
    private final List<ProductDetails> allProducts;
    /**
     * Starts as the same list as allProducts and is only ever replaced, never edited, by
     * publishResults; positions passed to the listener refer to this list.
     */
    private List<ProductDetails> shownProducts;
    private ItemClickListener itemClickListener;

    /**
     * Told when a row is tapped.
     */
    public interface ItemClickListener {

        /**
         * @param view     the tapped row
         * @param position the row's position
         */
        void onItemClick(View view, int position);
    }

    /**
     * @param context  the context
     * @param products the products listed
     */
    public ProductStockAdapter(Context context, List<ProductDetails> products) {
        this.context = context;
        // A null list becomes an empty one so filtering and counting never see null; a non-null
        // list is stored itself, not copied, so the caller's later changes to it appear on the
        // next filter.
        this.allProducts = products == null ? new ArrayList<>() : products;
        this.shownProducts = this.allProducts;
    }

    /**
     * Sets the listener told when a row is tapped.
     *
     * @param itemClickListener the listener
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the listener told when a row is tapped.
     *
     * @param itemClickListener the listener
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Both setters store the same single listener, so whichever is called last wins.
        setItemClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.product_stock_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductDetails product = shownProducts.get(position);
        // Falls back to the product name when the brand description is null.
        holder.nameText.setText(product.getBrandDescription() != null ? product.getBrandDescription() : product.getProdName());
        holder.detailText.setText(product.getBrandDetail());
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // The position is read at tap time, not captured at bind time, so it stays right
                // after rows move; the listener is checked on each tap, so it may be set after
                // binding.
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownProducts.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<ProductDetails> matches = new ArrayList<>();
                // Text is lowercased and then trimmed, so "  Soap " searches for "soap"; null or
                // blank text keeps every product.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ENGLISH).trim();
                for (ProductDetails product : allProducts) {
                    if (text.isEmpty() || contains(product.getBrandDescription(), text)
                            || contains(product.getBrandDetail(), text) || contains(product.getProdName(), text)) {
                        matches.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread after performFiltering has run on a worker
                // thread; the whole list is swapped before notifyDataSetChanged.
                shownProducts = (List<ProductDetails>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Null fields never match; both sides are lowercased with the English locale so matching does
     * not depend on the device language.
     */
    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ENGLISH).contains(text);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView detailText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.product_stock_name);
            detailText = itemView.findViewById(R.id.product_stock_detail);
        }
    }
}
