/*
 * Shows a list of KpIs in the platform's two-line row, with each KPI's label as the title and its
 * achieved weightage over total incentive as the detail. A tap passes the row's current position
 * to a callback, and the caller looks up the KPI from that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * KPIs with their achieved weightage and total incentive; tapping one opens its slabs.
 */
public class KpiListAdapter extends RecyclerView.Adapter<KpiListAdapter.ViewHolder> {

    private final Context context;
    private final List<KpIs> kpis;
    /**
     * Called with the adapter position at tap time.
     */
    private final Function1<Integer, Unit> onSlabClick;

    /** onSlabClick is told the position of a tapped KPI. */
    public KpiListAdapter(Context context, List<KpIs> kpis, Function1<Integer, Unit> onSlabClick) {
        this.context = context;
        this.kpis = kpis;
        this.onSlabClick = onSlabClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KpIs kpi = kpis.get(position);
        KpiWeightageSplit split = kpi.getKpiWeightageSplit();
        // A KPI without a split shows an empty title and 0 achieved.
        holder.titleText.setText(split == null ? "" : split.getKpisLabels());
        // Achieved 40 and total incentive 500 show "40 / 500".
        holder.detailText.setText(String.valueOf(split == null ? 0 : split.getKpisAchieved()) + " / " + kpi.getTotalIncentive());
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after rows move; it can be NO_POSITION if the row has been removed.
        holder.itemView.setOnClickListener(v -> onSlabClick.invoke(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return kpis == null ? 0 : kpis.size();
    }

    /**
     * Caches the two text views of the built-in layout so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView detailText;

        ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(android.R.id.text1);
            detailText = view.findViewById(android.R.id.text2);
        }
    }
}
