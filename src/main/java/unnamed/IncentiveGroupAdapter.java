/*
 * Shows one two-line row per group of a payout map: the group key above the summed achieved and
 * target amounts of its payouts. The keys are copied into a list once, at construction, so that a
 * RecyclerView position can index them. Each bind looks the group's payouts up in the map again
 * and sums them afresh, so no totals are cached between binds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Incentive payouts by group: each row sums the achieved and target amounts of its payouts.
 */
public class IncentiveGroupAdapter extends RecyclerView.Adapter<IncentiveGroupAdapter.ViewHolder> {

    private final Context context;
    private final Map<String, List<KpiPayout>> groups;
    private final List<String> keys;

    /** One row per group of the map. */
    public IncentiveGroupAdapter(FragmentActivity context, Map<String, List<KpiPayout>> groups) {
        this.context = context;
        this.groups = groups;
        // The copy fixes the row order to the map's key iteration order at construction, and keys
        // added to the map later get no row.
        this.keys = new ArrayList<>(groups.keySet());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String key = keys.get(position);
        double achieved = 0;
        double target = 0;
        // Sums every payout of the group. For example, achieved 10.5 and 4.25 with targets 20 and
        // 5 give 14.75 and 25, while an empty list leaves both at 0.
        for (KpiPayout payout : groups.get(key)) {
            achieved += payout.getAchieved();
            target += payout.getTarget();
        }
        holder.titleText.setText(key);
        holder.detailText.setText(AppUtils.getInstance().formatTwoDecimals(achieved) + " / "
                + AppUtils.getInstance().formatTwoDecimals(target));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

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
