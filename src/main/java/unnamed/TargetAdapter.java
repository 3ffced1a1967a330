package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesRecord;

import java.util.List;
import java.util.Locale;

/**
 * One row per custom KPI: its name, target and achievement. The records carry the KPI name in
 * lastbillDate, the target in targetSales and the achievement in currentSalesValue.
 */
public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetViewHolder> {

    private final List<SalesRecord> items;

    /**
     * @param items the KPI records, kept by reference
     */
    public TargetAdapter(List<SalesRecord> items) {
        this.items = items;
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_target_item, parent, false);
        return new TargetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TargetViewHolder holder, int position) {
        SalesRecord record = items.get(position);
        holder.name.setText(record.getLastbillDate());
        holder.target.setText(format(record.getTargetSales()));
        holder.achieved.setText(format(record.getCurrentSalesValue()));
    }

    private static String format(Double value) {
        return String.format(Locale.US, "%.2f", value == null ? 0d : value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holds the name, target and achieved texts of one row. */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView target;
        private final TextView achieved;

        /** Looks up the row's views. */
        public TargetViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.target_kpi_name_txt);
            target = view.findViewById(R.id.target_value_txt);
            achieved = view.findViewById(R.id.target_achieved_txt);
        }
    }
}
