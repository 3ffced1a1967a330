/*
 * RecyclerView adapter showing one row per item, filling two text fields per row from the item's
 * display values.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DisplayRecord;
import com.lantalio.productsfa.models.MonthRef;

import java.util.List;

public class SlabValueAdapter extends RecyclerView.Adapter<SlabValueAdapter.SlabValueHolder> {

    /**
     * Read on every bind and count; the constructor keeps the caller's list itself, so its changes
     * show once the adapter is refreshed.
     */
    List<MonthRef> items;

    public SlabValueAdapter(List<MonthRef> items) {
        this.items = items;
    }

    @Override
    public SlabValueAdapter.SlabValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.slab_value_recycler, parent, false);
        return new SlabValueHolder(card);
    }

    @Override
    public void onBindViewHolder(SlabValueHolder holder, int position) {
        // A MonthRef is used as a DisplayRecord here.
        DisplayRecord item = this.items.get(position);
        // The first display value goes to slabValue, the second to slabName.
        holder.valueView.setText(item.getDisplayValue1());
        holder.nameView.setText(item.getDisplayValue2());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class SlabValueHolder extends RecyclerView.ViewHolder {
        TextView nameView, valueView;
        public SlabValueHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.slabName);
            valueView = itemView.findViewById(R.id.slabValue);

        }
    }
}
