/*
 * Binds a list of PurchaseReceipt objects to purchase_receipt_item rows, one row per receipt in
 * list order. The adapter reads the given list directly for both count and binding, and the number
 * of amount decimals is fixed at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Rows of purchase receipts: date, invoice number, quantity and amount, the amount shown with the
 * given number of decimals after the currency symbol.
 */
public class PurchaseReceiptAdapter extends RecyclerView.Adapter<PurchaseReceiptAdapter.ViewHolder> {

    private final List<PurchaseReceipt> receipts;
    /**
     * Digits after the point in each amount; it becomes part of the format pattern, so 2 gives
     * "%.2f".
     */
    private final int decimals;

    /**
     * @param receipts the receipts shown
     * @param decimals the number of decimals of the amounts
     */
    public PurchaseReceiptAdapter(List<PurchaseReceipt> receipts, int decimals) {
        this.receipts = receipts;
        this.decimals = decimals;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_receipt_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PurchaseReceipt receipt = receipts.get(position);
        holder.dateText.setText(receipt.getDateText());
        holder.invoiceText.setText(receipt.getInvoiceNo());
        holder.quantityText.setText(receipt.getQuantity());
        // The currency symbol is prefixed with no space and the English locale keeps a dot
        // separator without grouping; with 0 decimals an amount of 12.5 rounds half up to "13".
        holder.amountText.setText(AppUtils.getInstance().getCurrencySymbol()
                + String.format(Locale.ENGLISH, "%." + decimals + "f", receipt.getAmount()));
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    /**
     * Holds the four text views found once per inflated row, so binding does not search the row
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView invoiceText;
        private final TextView quantityText;
        private final TextView amountText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.receipt_date);
            invoiceText = itemView.findViewById(R.id.receipt_invoice);
            quantityText = itemView.findViewById(R.id.receipt_quantity);
            amountText = itemView.findViewById(R.id.receipt_amount);
        }
    }
}
