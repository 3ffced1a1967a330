/*
 * Binds TimeSpent items to RecyclerView rows, one row per item. Each row shows the coverage date,
 * average time, total hours and covered versus planned outlets. selectedPosition marks one row,
 * the first at the start, with a gray background. Tapping a row when a listener is set reports its
 * position, moves the highlight and rebinds the whole list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.TimeSpent;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

public class TimeSpentAdapter extends RecyclerView.Adapter<TimeSpentAdapter.TimeSpentViewHolder> {
    private static final String TAG = "TimeSpentAdapter";

    private final List<TimeSpent> items;
    private final Activity activity;
    private IntCallback listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;

    public TimeSpentAdapter(Activity activity, List<TimeSpent> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TimeSpentViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // If conversion fails, the error is logged and the day view is cleared;
        // the rest of the row still binds.
        try {
            holder.dayCountView.setText(DateUtils.convertDate(items.get(position).getCoverageDate(), "dd/MM/yyyy"));
        }catch (Exception e){
            holder.dayCountView.setText("");
            SalesHelper.getInstance().logException(TAG,"onBindViewHolder: " + e.getMessage(),e);
        }
        holder.avgView.setText(items.get(position).getAverageTime());
        holder.hoursView.setText(items.get(position).getTotalHours());
        holder.coveredOutletView.setText(String.valueOf(items.get(position).getCoveredOutlets()));
        // Shown with a leading slash after the covered count. For example 5 covered of 12 planned
        // reads "5" and "/12" in the two views.
        holder.totalOutletView.setText(String.valueOf( "/" + items.get(position).getPlannedOutlet()));
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_line));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
        // The lambda captures the position at bind time. Until setListener supplies a listener, a
        // tap does nothing, not even moving the highlight.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onResult(position);
                selectedPosition = position;
                // Rebinding every row clears the old highlight, because only the row at
                // selectedPosition gets the gray color.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TimeSpentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_spent_list_item, parent, false);
        return new TimeSpentViewHolder(itemView);
    }

    /**
     * Can be called after rows are bound. The click lambdas read this field at tap time, so
     * existing rows use the new listener.
     */
    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the five text views of time_spent_list_item, found once, so binding does not repeat
     * findViewById.
     */
    class TimeSpentViewHolder extends RecyclerView.ViewHolder {
        final TextView dayCountView;
        final TextView hoursView;
        final TextView avgView;
        final TextView totalOutletView;
        final TextView coveredOutletView;

        private TimeSpentViewHolder(View view) {
            super(view);
            itemView.setClickable(true);
            dayCountView = view.findViewById(R.id.tvDays);
            hoursView = view.findViewById(R.id.tvHours);
            avgView = view.findViewById(R.id.tvAvg);
            totalOutletView = view.findViewById(R.id.tvTotOutlet);
            coveredOutletView = view.findViewById(R.id.tvCovOutlet);
        }
    }
}
