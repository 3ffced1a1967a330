/*
 * RecyclerView adapter that shows a list of KpiModel entries. It inflates one row layout per item
 * and fills in that row's name and star-count text views. The view holder looks up its three child
 * views once, when it is created, and binding only reads the list entry at the given position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.ArrayList;
import java.util.List;

public class KpiAdapter extends RecyclerView.Adapter<KpiAdapter.KpiViewHolder> {
    private BaseActivity host;
    /**
     * The constructor replaces this empty list with its argument and keeps that reference, so
     * later changes to the caller's list affect getItemCount and binding.
     */
    private List<KpiModel> kpiList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return kpiList.size();
    }

    public KpiAdapter(BaseActivity host, List<KpiModel> kpiList) {
        this.host = host;
        this.kpiList = kpiList;
    }

    @Override
    public KpiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edge_kpi_layout, parent, false);
        return new KpiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KpiViewHolder holder, int position) {
        KpiModel kpi = kpiList.get(position);
        holder.kpiNameView.setText(kpi.getKpiName());
        // The star count is converted to text before it is set, so an int value is never passed to
        // setText as a resource id.
        holder.starsView.setText(String.valueOf(kpi.getNoOfStars()).trim());
        // Every row gets the same light_yellow background, whatever its KPI.
        holder.kpiLayout.setBackgroundColor(ContextCompat.getColor(host.getApplicationContext(), R.color.light_yellow));
    }

    static final class KpiViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout kpiLayout;
        private TextView kpiNameView;
        private TextView starsView;

        KpiViewHolder(View itemView) {
            super(itemView);
            kpiLayout = itemView.findViewById(R.id.edge_kpi_layout);
            kpiNameView = itemView.findViewById(R.id.edge_kpi_name);
            starsView = itemView.findViewById(R.id.edge_kpi_no_of_stars);
        }
    }
}
