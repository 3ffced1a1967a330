/*
 * Binds a list of MonthDisplayItem rows to RecyclerView rows, each holding up to fifteen
 * TextViews. A shared DisplayItem acts as a column configuration: for each slot, a non-empty
 * config value makes that slot visible in every row and fills it with the row's own value. Views
 * are only ever made visible here, never hidden. Slots whose config value is empty therefore keep
 * whatever visibility the inflated layout or an earlier bind gave them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.MonthDisplayItem;

import java.util.ArrayList;
import java.util.List;

public class IncentiveEdgeAdapter extends RecyclerView.Adapter<IncentiveEdgeAdapter.IncentiveEdgeViewHolder> {

    /**
     * Always overwritten by the constructor. It stores the caller's list itself, so getItemCount
     * and onBindViewHolder see later changes to that list.
     */
    private List<MonthDisplayItem> items = new ArrayList<>();
    /**
     * Always overwritten by the constructor. Its getDisplayValue1 to 15 must return non-null
     * strings, since each one is tested with isEmpty.
     */
    private DisplayItem displayConfig = new DisplayItem();

    /**
     * Keeps references to both arguments without copying; neither may be null, since getItemCount
     * and onBindViewHolder dereference them.
     */
    public IncentiveEdgeAdapter(List<MonthDisplayItem> items, DisplayItem displayConfig){
        this.items = items;
        this.displayConfig = displayConfig;
    }

    @NonNull
    @Override
    public IncentiveEdgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.incentives_edge_list_item, parent, false);
        return new IncentiveEdgeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IncentiveEdgeViewHolder holder, int position) {
        // position is supplied by RecyclerView and lies in 0 to getItemCount() - 1.
        MonthDisplayItem item = items.get(position);

        // Display value 1 - Date
        if (!displayConfig.getDisplayValue1().isEmpty()) {
            // Only the config value is tested; the row's own value is shown even when it is empty.
            holder.dateView.setText(item.getDisplayValue1());
            holder.dateView.setVisibility(View.VISIBLE);
        }

        // Display value 2 - Lines Target
        if (!displayConfig.getDisplayValue2().isEmpty()) {
            holder.linesTargetView.setText(item.getDisplayValue2());
            holder.linesTargetView.setVisibility(View.VISIBLE);
        }

        // Display value 3 - Lines Achieved
        if (!displayConfig.getDisplayValue3().isEmpty()) {
            holder.linesAchView.setText(item.getDisplayValue3());
            holder.linesAchView.setVisibility(View.VISIBLE);
        }

        // Display value 4 - Incentive Per Line
        if (!displayConfig.getDisplayValue4().isEmpty()) {
            holder.incentivePerLineView.setText(item.getDisplayValue4());
            holder.incentivePerLineView.setVisibility(View.VISIBLE);
        }

        // Display value 5 - Incentive Earned
        if (!displayConfig.getDisplayValue5().isEmpty()) {
            holder.incentiveEarnedView.setText(item.getDisplayValue5());
            holder.incentiveEarnedView.setVisibility(View.VISIBLE);
        }

        // Display values 6-15
        if (!displayConfig.getDisplayValue6().isEmpty()) {
            // Slots 6 to 15 follow the same rule and differ only in calling setVisibility before
            // setText.
            holder.displayValue6View.setVisibility(View.VISIBLE);
            holder.displayValue6View.setText(item.getDisplayValue6());
        }

        if (!displayConfig.getDisplayValue7().isEmpty()) {
            holder.displayValue7View.setVisibility(View.VISIBLE);
            holder.displayValue7View.setText(item.getDisplayValue7());
        }

        if (!displayConfig.getDisplayValue8().isEmpty()) {
            holder.displayValue8View.setVisibility(View.VISIBLE);
            holder.displayValue8View.setText(item.getDisplayValue8());
        }

        if (!displayConfig.getDisplayValue9().isEmpty()) {
            holder.displayValue9View.setVisibility(View.VISIBLE);
            holder.displayValue9View.setText(item.getDisplayValue9());
        }

        if (!displayConfig.getDisplayValue10().isEmpty()) {
            holder.displayValue10View.setVisibility(View.VISIBLE);
            holder.displayValue10View.setText(item.getDisplayValue10());
        }

        if (!displayConfig.getDisplayValue11().isEmpty()) {
            holder.displayValue11View.setVisibility(View.VISIBLE);
            holder.displayValue11View.setText(item.getDisplayValue11());
        }

        if (!displayConfig.getDisplayValue12().isEmpty()) {
            holder.displayValue12View.setVisibility(View.VISIBLE);
            holder.displayValue12View.setText(item.getDisplayValue12());
        }

        if (!displayConfig.getDisplayValue13().isEmpty()) {
            holder.displayValue13View.setVisibility(View.VISIBLE);
            holder.displayValue13View.setText(item.getDisplayValue13());
        }

        if (!displayConfig.getDisplayValue14().isEmpty()) {
            holder.displayValue14View.setVisibility(View.VISIBLE);
            holder.displayValue14View.setText(item.getDisplayValue14());
        }

        if (!displayConfig.getDisplayValue15().isEmpty()) {
            holder.displayValue15View.setVisibility(View.VISIBLE);
            holder.displayValue15View.setText(item.getDisplayValue15());
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so it tracks the caller's list rather than a
        // snapshot.
        return items.size();
    }

    /**
     * Caches the fifteen TextViews looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    static final class IncentiveEdgeViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateView;
        private final TextView linesTargetView;
        private final TextView linesAchView;
        private final TextView incentivePerLineView;
        private final TextView incentiveEarnedView;
        /**
         * displayValue6View to displayValue15View map one to one to getDisplayValue6 to 15 in
         * onBindViewHolder.
         */
        private final TextView displayValue6View;
        private final TextView displayValue7View;
        private final TextView displayValue8View;
        private final TextView displayValue9View;
        private final TextView displayValue10View;
        private final TextView displayValue11View;
        private final TextView displayValue12View;
        private final TextView displayValue13View;
        private final TextView displayValue14View;
        private final TextView displayValue15View;

        IncentiveEdgeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in incentives_edge_list_item; otherwise the field is null and
            // binding that slot with a non-empty config value throws NullPointerException.
            dateView = itemView.findViewById(R.id.line_item_edge_date);
            linesTargetView = itemView.findViewById(R.id.line_item_edge_lines_target);
            linesAchView = itemView.findViewById(R.id.line_item_edge_lines_ach);
            incentivePerLineView = itemView.findViewById(R.id.line_item_edge_incentive_per_line);
            incentiveEarnedView = itemView.findViewById(R.id.line_item_edge_incentive_earned);
            displayValue6View = itemView.findViewById(R.id.txt_display6);
            displayValue7View = itemView.findViewById(R.id.txt_display7);
            displayValue8View = itemView.findViewById(R.id.txt_display8);
            displayValue9View = itemView.findViewById(R.id.txt_display9);
            displayValue10View = itemView.findViewById(R.id.txt_display10);
            displayValue11View = itemView.findViewById(R.id.txt_display11);
            displayValue12View = itemView.findViewById(R.id.txt_display12);
            displayValue13View = itemView.findViewById(R.id.txt_display13);
            displayValue14View = itemView.findViewById(R.id.txt_display14);
            displayValue15View = itemView.findViewById(R.id.txt_display15);
        }
    }
}
