package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unit picker list of an order booking row. The unit equal to the row's current unit is
 * highlighted; tapping a unit highlights it alone and tells the {@link OrderBookingListener}.
 */
public class UomAdapter extends RecyclerView.Adapter<UomAdapter.UomViewHolder> {

    private final List<String> items;
    private final OrderBookingListener listener;
    private final int position;
    private final boolean stockCheckMode;
    private final OrderBookingAdapter3.ProductViewHolder rowHolder;
    private final Map<String, Boolean> selectionMap = new HashMap<>();

    /**
     * @param context        the context
     * @param items          the unit ids shown
     * @param listener       told when a unit is tapped
     * @param position       the position of the product row
     * @param selectedUom    the row's current unit
     * @param stockCheckMode true when the list belongs to the stock check field
     * @param rowHolder      the product row's holder
     */
    public UomAdapter(Context context, List<String> items, OrderBookingListener listener, int position,
                      String selectedUom, boolean stockCheckMode, OrderBookingAdapter3.ProductViewHolder rowHolder) {
        this.items = items;
        this.listener = listener;
        this.position = position;
        this.stockCheckMode = stockCheckMode;
        this.rowHolder = rowHolder;
        for (String uom : items) {
            selectionMap.put(uom, uom.equalsIgnoreCase(selectedUom));
        }
    }

    private void onItemSelected(UomViewHolder holder) {
        int index = holder.getAdapterPosition();
        for (String uom : selectionMap.keySet()) {
            selectionMap.put(uom, items.get(index).equalsIgnoreCase(uom));
        }
        listener.onUomClick(position, index, stockCheckMode, rowHolder);
        notifyDataSetChanged();
    }

    @Override
    public UomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_uom_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(UomViewHolder holder, int index) {
        holder.nameText.setText(items.get(index));
        holder.baseLayout.setActivated(Boolean.TRUE.equals(selectionMap.get(items.get(index))));
        holder.nameText.setOnClickListener(view -> onItemSelected(holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class UomViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout baseLayout;
        private final TextView nameText;

        private UomViewHolder(View view) {
            super(view);
            baseLayout = view.findViewById(R.id.uom_base);
            nameText = view.findViewById(R.id.uom_name);
        }
    }
}
