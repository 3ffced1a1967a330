package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

/**
 * Rows of a retailer's collections (mode, cheque or bank, amount) or of its outstanding invoices
 * (invoice number, date, pending amount). Collection rows can be tapped when the adapter is made
 * clickable.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private final List<?> items;
    private final boolean clickable;
    private OnItemClickListener onItemClickListener;

    /**
     * Told when a row is tapped.
     */
    public interface OnItemClickListener {

        /**
         * @param view     the tapped row
         * @param position the row's position
         */
        void onItemClick(View view, int position);
    }

    /**
     * @param collections the collections shown, kept by reference
     * @param clickable   true when rows can be tapped
     */
    public CollectionAdapter(List<BankName> collections, boolean clickable) {
        this.items = collections;
        this.clickable = clickable;
    }

    /**
     * @param invoices the outstanding invoices shown
     */
    public CollectionAdapter(List<OutstandingInvoice> invoices) {
        this.items = invoices;
        this.clickable = false;
    }

    /**
     * Sets the listener told when a row is tapped.
     *
     * @param onItemClickListener the listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row after the list was changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = items.get(position);
        String currency = AppUtils.getInstance().getCurrencySymbol();
        if (item instanceof BankName) {
            BankName collection = (BankName) item;
            holder.titleText.setText(collection.getMode());
            holder.detailText.setText(collection.getBankName() != null ? collection.getBankName() + " " + collection.getCheque() : collection.getCheque());
            int amount = collection.getAmount() == null ? 0 : collection.getAmount();
            holder.amountText.setText(currency + " " + AppUtils.getInstance().formatTwoDecimals(amount));
        } else {
            OutstandingInvoice invoice = (OutstandingInvoice) item;
            holder.titleText.setText(invoice.getInvoiceNo());
            holder.detailText.setText(DateUtils.formatDate(invoice.getInvoiceDate(), DateUtils.DATE_FORMAT));
            double pending = invoice.getPendingAmount() == null ? 0.0 : invoice.getPendingAmount();
            holder.amountText.setText(currency + " " + AppUtils.getInstance().formatTwoDecimals(pending));
        }
        if (clickable) {
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView detailText;
        private final TextView amountText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.collection_row_title);
            detailText = itemView.findViewById(R.id.collection_row_detail);
            amountText = itemView.findViewById(R.id.collection_row_amount);
        }
    }
}
