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
 * Unit picker list. One unit at a time is highlighted through selectionMap, keyed by unit name.
 */
public class UomAdapter2 extends RecyclerView.Adapter<UomAdapter2.UomViewHolder> {
    UomChangeListener listener;
    int mode;
    boolean selectable;
    ProductOrderAdapter.ProductViewHolder selectionCallback;
    List<String> items;
    private Map<String, Boolean> selectionMap;

    public UomAdapter2(Context context, List<String> list, UomChangeListener listener, int mode, String str, boolean z, ProductOrderAdapter.ProductViewHolder productViewHolder) {
        this.items = list;
        this.selectionMap = new HashMap<>();
        this.listener = listener;
        this.mode = mode;
        this.selectable = z;
        this.selectionCallback = productViewHolder;
        // Matches str case-insensitively. Units with equal names share one key.
        for (String str2 : list) {
            selectionMap.put(str2, str2.equalsIgnoreCase(str));
        }
    }

    // Marks only the tapped unit as selected and notifies the listener
    private void onItemSelected(int i, UomViewHolder uomViewHolder, View view) {
        for (String str : selectionMap.keySet()) {
            // Case-insensitive, so names differing only in case are all marked.
            Boolean isSelected = Boolean.valueOf(items.get(i).equalsIgnoreCase(str));
            selectionMap.put(str, isSelected);
        }
        this.listener.onUomSelected(this.mode, uomViewHolder.getAdapterPosition(), this.selectable, this.selectionCallback);
        // Redraws every row so the old highlight is cleared.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(UomViewHolder uomViewHolder, int i) {
        uomViewHolder.nameText.setText(this.items.get(i));
        updateSelection(uomViewHolder.baseLayout, i);
        // The position is fixed at bind time and refreshed when notifyDataSetChanged rebinds.
        uomViewHolder.nameText.setOnClickListener(view -> onItemSelected(i, uomViewHolder, view));
    }

    @Override
    public UomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_uom_adapter, viewGroup, false));
    }

    void updateSelection(LinearLayout linearLayout, int i) {
        // A unit added to items after construction has no map entry, and unboxing the missing
        // value throws NullPointerException.
        linearLayout.setActivated(this.selectionMap.get(this.items.get(i)).booleanValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class UomViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout baseLayout;
        private TextView nameText;

        private UomViewHolder(View view) {
            super(view);
            baseLayout = view.findViewById(R.id.uom_base);
            nameText = view.findViewById(R.id.uom_name);
        }
    }
}
