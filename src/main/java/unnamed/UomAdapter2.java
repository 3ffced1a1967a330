/*
 * RecyclerView adapter that lists unit-of-measure names and highlights the selected one by
 * activating its row layout. Selection state lives in a map keyed by name. The constructor fills
 * it from the initially selected name, and each tap rewrites it. After a tap, the listener
 * receives the mode, the tapped position, the selectable flag and the product holder, and then all
 * rows are rebound so the highlight moves.
 */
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

public class UomAdapter2 extends RecyclerView.Adapter<UomAdapter2.UomViewHolder> {
    UomChangeListener listener;
    int mode;
    boolean selectable;
    ProductOrderAdapter.ProductViewHolder selectionCallback;
    List<String> items;
    private Map<String, Boolean> selectionMap;

    public UomAdapter2(Context context, List<String> uoms, UomChangeListener listener, int mode, String selectedUom, boolean selectable, ProductOrderAdapter.ProductViewHolder productViewHolder) {
        this.items = uoms;
        this.selectionMap = new HashMap<>();
        this.listener = listener;
        this.mode = mode;
        this.selectable = selectable;
        this.selectionCallback = productViewHolder;
        // Matches selectedUom case-insensitively. Units with equal names share one key.
        for (String uom : uoms) {
            selectionMap.put(uom, uom.equalsIgnoreCase(selectedUom));
        }
    }

    // Marks only the tapped unit as selected and notifies the listener
    private void onItemSelected(int position, UomViewHolder uomViewHolder, View view) {
        // Every key is rewritten, which clears the old selection; all names equal to the tapped
        // one ignoring case become true.
        for (String uom : selectionMap.keySet()) {
            Boolean isSelected = Boolean.valueOf(items.get(position).equalsIgnoreCase(uom));
            selectionMap.put(uom, isSelected);
        }
        // The listener gets the holder's current adapter position, while the map update above uses
        // the position captured at bind time.
        this.listener.onUomSelected(this.mode, uomViewHolder.getAdapterPosition(), this.selectable, this.selectionCallback);
        // Rebinding every row is what removes the highlight from the previously selected row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(UomViewHolder uomViewHolder, int position) {
        uomViewHolder.nameText.setText(this.items.get(position));
        updateSelection(uomViewHolder.baseLayout, position);
        // The click listener is attached again on each bind and captures that bind's position.
        uomViewHolder.nameText.setOnClickListener(view -> onItemSelected(position, uomViewHolder, view));
    }

    @Override
    public UomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        return new UomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_uom_adapter, viewGroup, false));
    }

    void updateSelection(LinearLayout linearLayout, int position) {
        // Each item needs a map entry, which the constructor adds; a missing key would return null
        // and fail when unboxed.
        linearLayout.setActivated(this.selectionMap.get(this.items.get(position)).booleanValue());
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
