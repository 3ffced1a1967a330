/*
 * Binds a list of order products to rows of a purchase-order summary. Each row shows a name, five
 * amounts with two decimals, and a quantity with its unit. Only the row's delete icon reacts to
 * clicks, and it reports the view and adapter position to an optional listener. The list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;
import java.util.Locale;

public class PurchaseOrderSummaryAdapter extends RecyclerView.Adapter<PurchaseOrderSummaryAdapter.SummaryViewHolder> {

    /**
     * Optional; holders read this field at click time, so a listener set after binding still
     * receives clicks.
     */
    private OrderSummaryAdapter.OnItemClickListener clickListener;
    private List<OrderProduct> items;

    /**
     * The given list is used directly as backing data and must not be null, since getItemCount
     * calls size on it.
     */
    public PurchaseOrderSummaryAdapter(List<OrderProduct> items) {
        this.items = items;
    }

    @Override
    public PurchaseOrderSummaryAdapter.SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purchase_order_summary_list_item, parent, false);
        return new PurchaseOrderSummaryAdapter.SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PurchaseOrderSummaryAdapter.SummaryViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getProdShortName());
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so 12.5
        // always shows as "12.50".
        holder.orderValueView.setText(String.format(Locale.ENGLISH, "%.2f", items.get(position).getOrderValue()));
        holder.rateView.setText(String.format(Locale.ENGLISH, "%.2f", items.get(position).getPurchasePrice()));
        holder.netAmountView.setText(String.format(Locale.ENGLISH, "%.2f", items.get(position).getNetAmount()));
        holder.discountView.setText(String.format(Locale.ENGLISH, "%.2f", items.get(position).getSchemeAmount()));
        holder.taxView.setText(String.format(Locale.ENGLISH, "%.2f", items.get(position).getTax()));
        // A null unit becomes an empty string, so quantity 3 with no unit shows "3 " rather than
        // "3 null".
        holder.quantityView.setText(String.valueOf(items.get(position).getQuantity() + " " + nullToEmpty(items.get(position).getUomId())));
    }

    public void setClickListener(OrderSummaryAdapter.OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private String nullToEmpty(String orThis) {
        if (orThis == null)
            return "";
        else
            return orThis;
    }


    public class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView nameView;
        private final TextView orderValueView;
        private final TextView rateView;
        private final TextView quantityView;
        private final TextView discountView;
        private final TextView taxView;
        private final TextView netAmountView;
        private final ImageView deleteButton;

        SummaryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.pur_order_summary_name_txt);
            orderValueView = itemView.findViewById(R.id.pur_order_summary_order_ltotal_txt);
            rateView = itemView.findViewById(R.id.pur_order_summary_order_rate_txt);
            quantityView = itemView.findViewById(R.id.pur_order_summary_order_qty_txt);
            discountView = itemView.findViewById(R.id.pur_order_summary_discount_txt);
            taxView = itemView.findViewById(R.id.pur_order_summary_order_tax_txt);
            netAmountView = itemView.findViewById(R.id.pur_order_summary_order_net_amt_txt);
            deleteButton = itemView.findViewById(R.id.pur_order_summary_ivDelete);
            // The holder itself handles the click so it can look up its current adapter position
            // when the click happens.
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.pur_order_summary_ivDelete:
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the item is being
                    // removed or updated, so the listener should check it before using it.
                    if (clickListener != null)
                        clickListener.onItemClick(view, getAdapterPosition());
                    break;
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText();
        }
    }
}
