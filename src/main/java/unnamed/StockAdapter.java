package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.lantalio.productsfa.avl.R;

/**
 * The distributor's stock report rows. Type 1 lists products in stock with their stock in hand;
 * type 2 lists products out of stock with their last bill date and the days since.
 */
public class StockAdapter extends RecyclerView.Adapter<StockAdapter.ItemHolder> {

    private final Context context;
    private final List<SkuItem> items;
    private final List<SkuItem> allItems;
    private final int type;

    /**
     * Creates the adapter over the report rows; the list is shown in its current order.
     *
     * @param context the hosting screen
     * @param items   the rows
     * @param type    1 for stock products, 2 for out-of-stock products
     */
    public StockAdapter(Context context, List<SkuItem> items, int type) {
        this.context = context;
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.type = type;
    }

    /**
     * Shows only the rows whose product name or code contains the text, ignoring case; an empty
     * text shows every row.
     *
     * @param query the search text
     */
    public void filter(String query) {
        String text = query == null ? "" : query.toUpperCase(Locale.getDefault()).trim();
        items.clear();
        for (SkuItem item : allItems) {
            if (text.isEmpty() || contains(item.getProdNameCaps(), text) || contains(item.getProdCodeCaps(), text)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toUpperCase(Locale.getDefault()).contains(text);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.stock_text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SkuItem item = items.get(position);
        holder.nameText.setText(item.getProdNameCaps());
        holder.codeText.setText(item.getProdCodeCaps());
        if (type == 2) {
            holder.firstValueText.setText(item.getLastBillDate());
            holder.secondValueText.setText(item.getNoOfDays());
        } else {
            holder.firstValueText.setText(item.getStockInHandCaps() == null ? "" : String.format(Locale.US, "%.0f", item.getStockInHandCaps()));
            holder.secondValueText.setText(item.getmRPCaps() == null ? "" : String.format(Locale.US, "%.2f", item.getmRPCaps()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The views of one row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView codeText;
        final TextView firstValueText;
        final TextView secondValueText;

        ItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.stock_row_col1);
            codeText = itemView.findViewById(R.id.stock_row_col2);
            firstValueText = itemView.findViewById(R.id.stock_row_col3);
            secondValueText = itemView.findViewById(R.id.stock_row_col4);
        }
    }
}
