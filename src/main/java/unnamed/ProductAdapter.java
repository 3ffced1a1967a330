/*
 * Binds OrderProduct items to rows showing a name, a value, an item count, a quantity and a
 * first-letter badge. Each row is inflated from a fixed layout. A row whose enabled flag is
 * non-null gets a circle background tinted with the item's color. The single selected row gets a
 * pink highlight, and every other row is reset to white. Clicks are forwarded with the row's
 * adapter position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.SkuViewHolder> {

    private BillingSummaryAdapter.OnItemClickListener listener;

    /**
     * Rebinds every row, so the previously selected row is repainted white and the new one is
     * highlighted.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition=-1;
    private Context context;
    private List<OrderProduct> items;
    /**
     * Read once in the constructor and indexed by row position, so it needs at least as many
     * entries as there are items; a shorter list makes binding throw IndexOutOfBoundsException.
     */
    private final List<Integer> enabledFlags;

    public class SkuViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final TextView productNameView;
        private final TextView invoiceCountView;
        private final TextView quantityView;
        private final TextView valuesView;
        private TextView initialView;
        private LinearLayout layout;

        SkuViewHolder(View v) {
            super(v);
            productNameView = (TextView) v.findViewById(R.id.sku_product_name_txt);
            valuesView = (TextView) v.findViewById(R.id.sku_values);
            invoiceCountView = (TextView) v.findViewById(R.id.sku_inovice_count_txt);
            quantityView = (TextView) v.findViewById(R.id.sku_qty_txt);
            initialView = (TextView) v.findViewById(R.id.sku_initial);
            layout = (LinearLayout) v.findViewById(R.id.top_sku_layout);
            v.setOnClickListener(this);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameView.getText();
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public ProductAdapter(Context context, List<OrderProduct> items) {
        this.items = items;
        this.context = context;
        this.enabledFlags = AppUtils.getInstance().getEnabledFlags();
    }

    @Override
    public void onBindViewHolder(final SkuViewHolder holder, final int position) {

        holder.productNameView.setText(items.get(position).getProdName());
        AppUtils.getInstance().setPriceText(holder.valuesView, items.get(position).getOrderValue().doubleValue());
        holder.invoiceCountView.setText(String.valueOf(items.get(position).getNoOfItems()));
        holder.quantityView.setText(AppHelper.getInstance().formatQuantity(items.get(position).getQuantity()));
        String prodName = items.get(position).getProdName();
        // substring(0, 1) would throw on an empty name, so the badge text is set only when the
        // name has a character; for example, "soap" gives "S".
        if (!prodName.isEmpty()) {
            String firstLetter = prodName.substring(0, 1); // Extract first character
            holder.initialView.setText(firstLetter.toUpperCase(Locale.getDefault())); // make it uppercase
        }
        if (enabledFlags.get(position) != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);

            // getDrawable can return null. Tinting is then skipped, and setBackground(null) clears
            // the badge background.
            if (drawable != null) {
                SalesHelper.tintDrawable(drawable, items.get(position).getColorValue());
            }
            holder.initialView.setBackground(drawable);
        }

        if (selectedPosition == position) {
            holder.invoiceCountView.setBackgroundColor(Color.parseColor("#FFB6C1")); // Highlight color for selected item
            holder.quantityView.setBackgroundColor(Color.parseColor("#FFB6C1"));
            holder.valuesView.setBackgroundColor(Color.parseColor("#FFB6C1"));
            holder.layout.setBackgroundColor(Color.parseColor("#FFB6C1"));
        } else {
            holder.invoiceCountView.setBackgroundColor(Color.WHITE);
            holder.quantityView.setBackgroundColor(Color.WHITE);
            holder.valuesView.setBackgroundColor(Color.WHITE);
            holder.layout.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.top10_sku_list_items, viewGroup, false);
        return new SkuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
