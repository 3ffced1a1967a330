/*
 * Shows a list of ReasonItem invoices as two-line rows and reports taps to an optional listener.
 * Each holder installs its click handler once, when it is created. The handler reads the adapter's
 * current listener at tap time, so setItemClickListener works whether it is called before or after
 * rows exist, and a null listener silences taps.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.models.ReasonItem;

import java.util.List;
import java.util.Locale;

/**
 * Lists the invoices a purchase return can be made against: invoice and GRN number on the first
 * line, return date and amount on the second.
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {

    private final Context context;
    private final List<ReasonItem> invoices;
    private SalesReturnAdapter.OnItemClickListener itemClickListener;

    /**
     * Shows the given invoices.
     */
    public InvoiceAdapter(Context context, List<ReasonItem> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    /**
     * Sets the listener told when an invoice row is tapped.
     */
    public void setItemClickListener(SalesReturnAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReasonItem invoice = invoices.get(position);
        holder.titleText.setText(invoice.getInvoiceNo() + " / " + invoice.getGrnNo());
        // Locale.US keeps a dot as the decimal separator whatever the device locale. For example,
        // 1234.5 shows as 1234.50 after the date and two spaces.
        holder.detailText.setText(invoice.getReturnDate() + "  "
                + String.format(Locale.US, "%.2f", invoice.getSellPrice()));
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /** One invoice row. */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView detailText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(android.R.id.text1);
            detailText = itemView.findViewById(android.R.id.text2);
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The position is the holder's at tap time, which RecyclerView reports as
                    // NO_POSITION (-1) while the row is being removed or is not yet laid out, so
                    // the listener has to check it before indexing.
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
