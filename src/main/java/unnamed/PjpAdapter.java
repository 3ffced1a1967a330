/*
 * Shows one row per pending day with date, station and status text plus a checkbox. The adapter
 * keeps the tick state itself, keyed by object identity, so the tick stays with its item when rows
 * are recycled. Each change is passed to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Lists planned PJP days with their station and approval status; each row's checkbox reports
 * the day to the listener so it can be approved or rejected.
 */
public class PjpAdapter extends RecyclerView.Adapter<PjpAdapter.ViewHolder> {

    /**
     * Told when a day's checkbox changes.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isChecked, PendingItem item);
    }

    private final Context context;
    private final List<PendingItem> items;
    private OnItemCheckListener checkListener;
    /**
     * Identity-based, so two equal but separate item objects are ticked independently. Ticks
     * belong to the exact instances in items.
     */
    private final Set<PendingItem> checkedItems = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Shows items as given.
     */
    public PjpAdapter(Context context, List<PendingItem> items) {
        this.context = context;
        // Kept by reference, not copied, so getItemCount and binding always read the caller's
        // current list.
        this.items = items;
    }

    /**
     * Sets who is told about checkbox changes; without one, ticks are only shown.
     */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pjp_approval_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PendingItem item = items.get(position);
        holder.dateText.setText(item.getCoverageDate());
        holder.stationText.setText(item.getStationCode());
        holder.statusText.setText(item.getApprovalStatus());
        // Detaching the old listener first stops setChecked on a recycled row from firing the
        // previous item's callback and changing the wrong item's tick state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(item));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                checkedItems.add(item);
            } else {
                checkedItems.remove(item);
            }
            if (checkListener != null) {
                // The position is read at click time, not taken from the bind, so it stays correct
                // after rows move. It can be RecyclerView.NO_POSITION (-1) if the row is no longer
                // bound.
                checkListener.onItemCheck(holder.getAdapterPosition(), checked, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one day row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView stationText;
        private final TextView statusText;
        private final CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.pjp_coverage_date_txt);
            stationText = view.findViewById(R.id.pjp_station_txt);
            statusText = view.findViewById(R.id.pjp_status_txt);
            checkBox = view.findViewById(R.id.pjp_select_check);
        }
    }
}
