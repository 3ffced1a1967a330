/*
 * Binds each SummaryItem's head and value into a grid cell inflated from day_summary_grid_item,
 * and passes a tap to the registered listener with that cell's head. The adapter keeps the
 * caller's list by reference without copying it, so the caller must notify the adapter after
 * changing that list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SummaryItem;

import java.util.List;

/**
 * Grid of the day summary figures; tapping one reports its heading.
 */
public class DaySummaryAdapter extends RecyclerView.Adapter<DaySummaryAdapter.ViewHolder> {

    private final List<SummaryItem> items;
    private final Context context;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener listener;

    /**
     * Told the heading of a tapped figure.
     */
    public interface OnItemClickListener {
        void onItemClick(String head);
    }

    /** Shows the items in the given order. */
    public DaySummaryAdapter(List<SummaryItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * @param listener told of every tapped figure
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(context).inflate(R.layout.day_summary_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SummaryItem item = items.get(position);
        holder.headText.setText(item.getHead());
        holder.valueText.setText(item.getValue());
        // The item is captured when the cell is bound, but the listener field is read when the
        // cell is tapped, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.getHead());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView headText;
        final TextView valueText;

        ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every rebind.
            headText = view.findViewById(R.id.tvSummaryHead);
            valueText = view.findViewById(R.id.tvSummaryValue);
        }
    }
}
