/*
 * RecyclerView adapter that shows one row per KPI item, with its name, target, achievement and
 * payout, in list order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class KpiTabularAdapter extends RecyclerView.Adapter<KpiTabularAdapter.KpiViewHolder>{
    /**
     * Kept by reference, so changes the caller makes to this list show up only after the adapter
     * is notified.
     */
    private final List<KpiItem> kpiList;

    public KpiTabularAdapter(List<KpiItem> kpiList) {
        this.kpiList = kpiList;
    }

    /**
     * Looks up the four text views once for each inflated row, so binding skips repeated lookups.
     */
    class KpiViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTxt;
        private final TextView targetTxt;
        private final TextView achievedTxt;
        private final TextView payoutTxt;

        KpiViewHolder(View itemView) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.kpi_name_txt);
            targetTxt = itemView.findViewById(R.id.kpi_target_txt);
            achievedTxt = itemView.findViewById(R.id.kpi_achieved_txt);
            payoutTxt = itemView.findViewById(R.id.kpi_payout_txt);
        }
    }

    @Override
    public void onBindViewHolder(KpiViewHolder holder, int position) {
        holder.nameTxt.setText(kpiList.get(position).getKpiname());
        // String.valueOf turns each value into text; if a getter returns int, passing it straight
        // to setText would be read as a string resource id.
        holder.targetTxt.setText(String.valueOf(kpiList.get(position).getTarget()));
        holder.achievedTxt.setText(String.valueOf(kpiList.get(position).getAchievement()));
        holder.payoutTxt.setText(String.valueOf(kpiList.get(position).getPayout()));
    }

    @Override
    public KpiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kip_tabular_child_item, parent, false);
        return new KpiViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return kpiList.size();
    }
}
