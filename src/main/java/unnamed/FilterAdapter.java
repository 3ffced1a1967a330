package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Row of sort chips over the outlet list. Tapping a chip makes it the active sort, ascending;
 * tapping the active chip again flips the order. Each tap is reported to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * Told the sort key, whether it is active and its order ("asc" or "des").
     */
    public interface FilterListener {
        void onFilterChanged(String sortOn, boolean isActive, String sortOrder);
    }

    private final String[] filters;
    private final FilterListener listener;
    private final Context context;
    private int activePosition = RecyclerView.NO_POSITION;
    private String sortOrder = "asc";

    /**
     * Shows one chip per filter key.
     */
    public FilterAdapter(String[] filters, FilterListener listener, Context context) {
        this.filters = filters;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.outlet_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(filters[position]);
        holder.name.setActivated(position == activePosition);
        holder.name.setOnClickListener(v -> onFilterClick(holder.getAdapterPosition()));
    }

    private void onFilterClick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == activePosition) {
            sortOrder = "asc".equals(sortOrder) ? "des" : "asc";
        } else {
            activePosition = position;
            sortOrder = "asc";
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFilterChanged(filters[position], true, sortOrder);
        }
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.filter_name);
        }
    }
}
