/*
 * Lists opening-stock order products, showing a product name and up to three quantity columns per
 * row. The sales, unsalable and free columns each show two "quantity unit" pairs joined by a
 * comma. The free column appears only when showOffers is true. A tap on a row's delete icon is
 * reported to the listener set through setListener, with the row's adapter position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.util.AppHelper;

import java.text.MessageFormat;
import java.util.List;

public class OpeningStockSummaryAdapter extends RecyclerView.Adapter<OpeningStockSummaryAdapter.OpeningStockViewHolder> {
    private final List<OrderProduct> items;
    private boolean showOffers;
    /**
     * May stay null; clicks on the delete icon are then ignored.
     */
    private OrderSummaryAdapter.OnItemClickListener listener;

    public OpeningStockSummaryAdapter(List<OrderProduct> items, boolean showOffers) {
        this.items = items;
        this.showOffers = showOffers;
    }


    /**
     * Non-static so onClick can reach the enclosing adapter's listener through
     * OpeningStockSummaryAdapter.this.
     */
    public class OpeningStockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView productNameView;
        private final TextView unsalQtyView;
        private final TextView freeQtyView;
        private final TextView salesQtyView;
        private final View deleteButton;

        OpeningStockViewHolder(View itemView) {
            super(itemView);
            productNameView = itemView.findViewById(R.id.product_name_txt);
            salesQtyView = itemView.findViewById(R.id.sales_qty_txt);
            unsalQtyView = itemView.findViewById(R.id.unsal_quantity_txt);
            freeQtyView = itemView.findViewById(R.id.free_qty_txt);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            // Only the delete icon gets this click listener, so onClick fires just for that view.
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivDelete) {
                // The listener is read at click time, so a listener set after the rows were bound
                // still receives clicks.
                if (getListener(OpeningStockSummaryAdapter.this) != null)
                    getListener(OpeningStockSummaryAdapter.this).onItemClick(v, getAdapterPosition());
            }
        }

        /**
         * Static accessors give the adapter's bind code the holder's private views.
         */
        static TextView getFreeQtyView(OpeningStockViewHolder holder) {
            return holder.freeQtyView;
        }

        static TextView getProductNameView(OpeningStockViewHolder holder) {
            return holder.productNameView;
        }

        static TextView getSalesQtyView(OpeningStockViewHolder holder) {
            return holder.salesQtyView;
        }

        static TextView getUnsalQtyView(OpeningStockViewHolder holder) {
            return holder.unsalQtyView;
        }
    }

    @Override
    public void onBindViewHolder(OpeningStockViewHolder holder, int position) {
        OrderProduct record = items.get(position);

        OpeningStockViewHolder.getProductNameView(holder).setText(record.getProdName());
        // Text is set only when one of the two quantities is above zero; otherwise the view is
        // cleared.
        if ((record.getStockCheckQty() > 0) || (record.getSalQty2().intValue() > 0)) {

            // Produces "<qty1> <uom1>,<qty2> <uom2>"; both parts appear even when only one
            // quantity is above zero, and the second is converted with intValue, so any fraction
            // is dropped.
            String qtyStr = formatQuantity(record.getStockCheckQty(), record.getStockUomId()) + ","
                    + formatQuantity(record.getSalQty2().intValue(), record.getSalUOM2());

            OpeningStockViewHolder.getSalesQtyView(holder).setText(qtyStr);
        } else {
            // The text is cleared rather than left alone because the holder may keep text from a
            // product it showed earlier.
            OpeningStockViewHolder.getSalesQtyView(holder).setText("");
        }

        // Unsalable column follows the same rule as the sales column: text only when either of its
        // two quantities is positive, otherwise empty.
        if ((record.getUnSalQty().intValue() > 0) || (record.getUnSalQty2().intValue() > 0)) {

            String qtyStr = formatQuantity(record.getUnSalQty().intValue(),
                    record.getUnSalUOM()) +
                    "," +
                    formatQuantity(record.getUnSalQty2().intValue(),
                            record.getUnSalUOM2());
            OpeningStockViewHolder.getUnsalQtyView(holder).setText(qtyStr);
        } else {
            OpeningStockViewHolder.getUnsalQtyView(holder).setText("");
        }

        if (showOffers) {
            // Visibility is set in both branches so a recycled holder doesn't keep the previous
            // choice.
            OpeningStockViewHolder.getFreeQtyView(holder).setVisibility(View.VISIBLE);
            if (record.getFreeQty().intValue() > 0 || record.getOfferQty2().intValue() > 0) {
                String qtyStr = (formatQuantity(record.getFreeQty().intValue(),
                        record.getFreeUOM())) +
                        "," +
                        (formatQuantity(record.getOfferQty2().intValue(),
                                record.getOfferUOM2()));
                OpeningStockViewHolder.getFreeQtyView(holder).setText(qtyStr);
            } else {
                OpeningStockViewHolder.getFreeQtyView(holder).setText("");
            }
        } else {
            // GONE also removes the column's space from the row, not just its text.
            OpeningStockViewHolder.getFreeQtyView(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Formats the number through AppHelper, then joins it to the unit with a single space; int
     * quantities widen to double.
     */
    private String formatQuantity(double quantity, String uom) {
        return MessageFormat.format("{0} {1}",
                AppHelper.getInstance().formatNumber(quantity), uom);
    }

    @Override
    public OpeningStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opening_stock_summary_list_item, parent, false);
        return new OpeningStockViewHolder(view);
    }

    public void setListener(OrderSummaryAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static accessor that lets the inner holder read the enclosing adapter's private listener.
     */
    static OrderSummaryAdapter.OnItemClickListener getListener(OpeningStockSummaryAdapter object) {
        return object.listener;
    }
}
