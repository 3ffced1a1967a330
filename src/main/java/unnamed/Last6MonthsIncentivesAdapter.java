/*
 * RecyclerView adapter that shows one row per month, with the month name and five amounts taken
 * from a MonthDisplayItem. Each amount is a string. When it is not empty, it is parsed as a double
 * and formatted by AppUtils.formatTwoDecimals; when it is empty, the cell is left blank.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

public class Last6MonthsIncentivesAdapter extends RecyclerView.Adapter<Last6MonthsIncentivesAdapter.IncentiveViewHolder> {

    /**
     * Held by reference, not copied; the row count follows this list's size.
     */
    private List<MonthDisplayItem> incentiveList;

    public Last6MonthsIncentivesAdapter(List<MonthDisplayItem> displayItemsList) {
        this.incentiveList = displayItemsList;
    }

    /**
     * Static holder that looks up the six text views once for each inflated row.
     */
    static final class IncentiveViewHolder extends RecyclerView.ViewHolder {

        private TextView monthTv;
        private TextView salIncTv;
        private TextView edgeTv;
        private TextView e2eTv;
        private TextView soTv;
        private TextView totalTv;

        IncentiveViewHolder(View v) {
            super(v);

            monthTv = v.findViewById(R.id.incentives_month_tv);
            salIncTv = v.findViewById(R.id.incentives_sal_inc_tv);
            edgeTv = v.findViewById(R.id.incentives_edge_tv);
            e2eTv = v.findViewById(R.id.incentives_e2e_tv);
            soTv = v.findViewById(R.id.incentives_so_tv);
            totalTv = v.findViewById(R.id.incentives_total_tv);

        }
    }

    @Override
    public void onBindViewHolder(IncentiveViewHolder holder, int position) {
        MonthDisplayItem item = incentiveList.get(position);
        holder.monthTv.setText(item.getDisplayName());
        // An empty value clears the field, so a recycled row shows blank for that month.
        if (!(item.getDisplayValue1().isEmpty()))
            holder.salIncTv.setText(AppUtils.getInstance().formatTwoDecimals(Double.parseDouble(item.getDisplayValue1())));
        else
            holder.salIncTv.setText("");
        // A non-empty value must be numeric; a string such as n/a makes parseDouble throw
        // NumberFormatException, and the bind fails.
        if (!(item.getDisplayValue2().isEmpty()))
            holder.edgeTv.setText(AppUtils.getInstance().formatTwoDecimals(Double.parseDouble(item.getDisplayValue2())));
        else
            holder.edgeTv.setText("");
        if (!(item.getDisplayValue3().isEmpty()))
            holder.e2eTv.setText(AppUtils.getInstance().formatTwoDecimals(Double.parseDouble(item.getDisplayValue3())));
        else
            holder.e2eTv.setText("");
        // The SO column reads displayValue5 and the total column reads displayValue4, so the value
        // numbers do not follow the column order.
        if (!(item.getDisplayValue5().isEmpty()))
            holder.soTv.setText(AppUtils.getInstance().formatTwoDecimals(Double.parseDouble(item.getDisplayValue5())));
        else
            holder.soTv.setText("");
        if (!(item.getDisplayValue4().isEmpty()))
            holder.totalTv.setText(AppUtils.getInstance().formatTwoDecimals(Double.parseDouble(item.getDisplayValue4())));
        else
            holder.totalTv.setText("");

    }

    @Override
    public IncentiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_last_6months_incentives_layout, parent, false);
        return new IncentiveViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return incentiveList.size();
    }
}
