/*
 * Lists the lines of one closing stock booking, one row per OrderProduct, in the order the given
 * list holds them. Each row shows the product name, the saleable entry text, the unsaleable and
 * offer entry texts side by side, and the line value with two decimals.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;
import java.util.Locale;

/**
 * The lines of one closing stock booking: product, saleable, unsaleable and offer quantities as
 * entered, and the line value.
 */
public class ClosingStockSummaryAdapter extends RecyclerView.Adapter<ClosingStockSummaryAdapter.LineHolder> {

    private final List<OrderProduct> lines;

    /**
     * Creates the adapter over the booking's lines.
     *
     * @param lines the booked products
     */
    public ClosingStockSummaryAdapter(List<OrderProduct> lines) {
        // The list is kept as given rather than copied, so later changes to it appear once the
        // adapter is notified.
        this.lines = lines;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        OrderProduct line = lines.get(position);
        holder.nameText.setText(line.getProdName());
        holder.saleableText.setText(line.getInputStr());
        // Both texts pass through DatabaseConnection.checkNull before they are joined as
        // "unsaleable / offer".
        holder.unsaleableText.setText(DatabaseConnection.checkNull(line.getUnSaleInputStr()) + " / "
                + DatabaseConnection.checkNull(line.getOfferInputStr()));
        // Locale.US keeps a decimal point whatever the device locale, so a value of 12.5 shows as
        // "12.50".
        holder.valueText.setText(String.format(Locale.US, "%.2f", line.getOrderValue()));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * The views of one line.
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView saleableText;
        final TextView unsaleableText;
        final TextView valueText;

        LineHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.stock_row_col1);
            saleableText = itemView.findViewById(R.id.stock_row_col2);
            unsaleableText = itemView.findViewById(R.id.stock_row_col3);
            valueText = itemView.findViewById(R.id.stock_row_col4);
        }
    }
}
