/*
 * Adapter for one row per OrderProduct: product name, rate, quantity, tax, gross, discount and
 * line total, with money shown to two decimals. The constructor flags decide whether the line
 * total uses the net amount or the order value, and whether free quantity comes from its input
 * string. Row clicks go to itemClickListener with the adapter position, but only when a listener
 * is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;

import java.util.List;
import java.util.Locale;

public class
BillingSummaryAdapter extends RecyclerView.Adapter<BillingSummaryAdapter.BillingSummaryViewHolder> {
    private final static String TAG = "BillingSummaryAdapter";
    /**
     * Holds the caller's list by reference; changes to it need an adapter notify call to show.
     */
    private List<OrderProduct> billingItems;
    private OnItemClickListener itemClickListener;
    /**
     * True shows the net amount as the line total; false shows the order value.
     */
    private boolean useNetAmount;
    /**
     * When true, the free-quantity view is made visible and shows the raw input string.
     */
    private boolean showFreeQty;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BillingSummaryAdapter(List<OrderProduct> products, boolean netamount, boolean freeqty) {
        this.billingItems = products;
        useNetAmount = netamount;
        showFreeQty = freeqty;
    }

    @Override
    public void onBindViewHolder(BillingSummaryViewHolder summaryViewHolder, int position) {
        // Every field is set on each bind because view holders are recycled between products.
        OrderProduct particularProduct = billingItems.get(position);
        summaryViewHolder.productNameView.setText(particularProduct.getProdName());
        // First set from the numeric free quantity; overwritten below when showFreeQty is on.
        summaryViewHolder.freeQtyView.setText(String.valueOf(particularProduct.getOrderFreeQty()));
        // Plain text that the formatted value below replaces; it stays only if that formatting
        // throws.
        summaryViewHolder.lineTotalView.setText(String.valueOf(particularProduct.getOrderValue().doubleValue()));
        summaryViewHolder.rateView.setText(String.valueOf(particularProduct.getSellPrice()));
        summaryViewHolder.qtyView.setText(AppHelper.getInstance().formatQuantity(particularProduct.getQuantity()));
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        summaryViewHolder.taxView.setText(String.format(Locale.US,"%.2f", particularProduct.getTax()));
        summaryViewHolder.grossView.setText(String.format(Locale.US,"%.2f", particularProduct.getlGrossAmt().doubleValue()));
        // A negative discount is shown as "0.00"; zero or more is formatted, so 12.5 becomes
        // "12.50".
        if(particularProduct.getDicountAmt().doubleValue() >= 0.00){
            summaryViewHolder.discountView.setText(String.format(Locale.US,"%.2f", particularProduct.getDicountAmt().doubleValue()));
        }else{
            summaryViewHolder.discountView.setText("0.00");
        }
        if (showFreeQty) {
            summaryViewHolder.freeQtyView.setVisibility(View.VISIBLE);
            // An empty input string is shown as "0".
            String freeQty = particularProduct.getFreeQtyInputStr().isEmpty() ? "0" : String.valueOf(particularProduct.getFreeQtyInputStr());
            summaryViewHolder.freeQtyView.setText(freeQty);
        }
        // A formatting failure is logged and leaves the earlier plain line total in place.
        try {
            if (useNetAmount) {
                summaryViewHolder.lineTotalView.setText(String.format(Locale.US,"%.2f",particularProduct.getNetAmount().doubleValue()));
            } else {
                // Hands the order value object straight to %.2f; a type that %f cannot format
                // throws, and the catch handles it.
                summaryViewHolder.lineTotalView.setText(String.format(Locale.US,"%.2f",particularProduct.getOrderValue()));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    @Override
    public BillingSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.billing_summary_list_item, parent, false);
        return new BillingSummaryViewHolder(viewItem);
    }

    @Override
    public int getItemCount() {
        return billingItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's views once and listens for clicks on the whole row.
     */
    public class BillingSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView productNameView;
        final TextView lineTotalView;
        final TextView rateView;
        final TextView qtyView;
        final TextView freeQtyView;
        final TextView grossView;
        final TextView discountView;
        final TextView taxView;

        private BillingSummaryViewHolder(View itemView) {
            super(itemView);
            productNameView = (TextView) itemView.findViewById(R.id.billing_summary_product_name_txt);
            lineTotalView = (TextView) itemView.findViewById(R.id.billing_summary_ltotal_txt);
            rateView = (TextView) itemView.findViewById(R.id.billing_summary_rate_txt);
            qtyView = (TextView) itemView.findViewById(R.id.billing_summary_qty_txt);
            freeQtyView = (TextView) itemView.findViewById(R.id.billing_summary_free_qty_txt);
            grossView = (TextView) itemView.findViewById(R.id.billing_summary_gross_txt);
            discountView = (TextView) itemView.findViewById(R.id.billing_summary_discount_txt);
            taxView = (TextView) itemView.findViewById(R.id.billing_tax_txt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener is set; getAdapterPosition can be
            // RecyclerView.NO_POSITION if the row was just removed.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameView.getText();
        }
    }
}
