/*
 * Binds order lines into the platform's two-line list row: the product name on the first line, and
 * case quantity, each quantity and the currency-prefixed order value on the second. The list is
 * kept by reference, so changes to it appear only after the adapter is notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.models.ProductOrderLine;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

/**
 * The SKU order summary: one row per product with its case and each quantities and order value.
 */
public class SkuSummaryAdapter extends RecyclerView.Adapter<SkuSummaryAdapter.ViewHolder> {

    private final List<ProductOrderLine> lines;

    /** Lists the order lines as given. */
    public SkuSummaryAdapter(List<ProductOrderLine> lines) {
        this.lines = lines;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductOrderLine line = lines.get(position);
        holder.nameText.setText(line.getProdName());
        // Values are joined in their string forms, e.g. 2 cases, 5 each, symbol "$" and value 150
        // show "2 CS  5 EA  $ 150".
        holder.detailText.setText(line.getCsOrderQty() + " CS  " + line.getEaOrderQty() + " EA  "
                + AppUtils.getInstance().getCurrencySymbol() + " " + line.getOrderValue());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no position is ever bound for it.
        return lines == null ? 0 : lines.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView detailText;

        ViewHolder(View view) {
            super(view);
            // text1 and text2 are the two TextViews that simple_list_item_2 provides.
            nameText = view.findViewById(android.R.id.text1);
            detailText = view.findViewById(android.R.id.text2);
        }
    }
}
