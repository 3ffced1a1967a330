/*
 * Fills one RecyclerView row per MtdSummary, showing a one-letter badge, the uppercased name, a
 * pair of counts with their percentage, and the getMtdSales value. onCreateViewHolder inflates the
 * row layout, and CoverageViewHolder looks up its six text views once. onBindViewHolder then
 * clears and refills those views for each position. viewMode is fixed at construction and chooses
 * which two counts are paired. colors supplies the badge tints and is reused in a cycle when there
 * are more rows than colors.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Binds each MtdSummary as a row with a badge tinted from colors, a count pair, a
 * percentage and the getMtdSales value.
 */
public class CoverageListAdapter extends RecyclerView.Adapter<CoverageListAdapter.CoverageViewHolder> {
    private final Context context;
    /**
     * Held by reference as passed in; getItemCount and every bind read it directly.
     */
    private final List<MtdSummary> customers;
    private final int viewMode;
    /**
     * Badge tints are indexed by row position modulo the array length. An empty array makes that
     * modulo throw, and the bind's catch logs it, so the row keeps its name and initial but has no
     * badge background and blank counts.
     */
    private final int[] colors;
    private static final String TAG = "CoverageListAdapter";

    public CoverageListAdapter(Context context, List<MtdSummary> customers, int viewMode, int[] colors) {
        this.context = context;
        this.customers = customers;
        this.viewMode = viewMode;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(CoverageViewHolder holder, int position) {
        try {
            // Every view is blanked first because holders are recycled, so a later failure shows
            // blanks instead of values left over from another customer.
            holder.customerName.setText("");
            holder.initial.setText("");
            holder.initial.setBackground(null);
            holder.coveredCount.setText("");
            holder.totalCount.setText("");
            holder.percentText.setText("");
            holder.salesValue.setText("");
            String initial = "";
            // The initial and the displayed name come from the customer name, or from the customer
            // code when the name is empty.
            if (!customers.get(position).getCustomerName().isEmpty()) {
                initial = customers.get(position).getCustomerName().trim().substring(0, 1);
                holder.customerName.setText(customers.get(position).getCustomerName().toUpperCase(Locale.getDefault()));
            } else {
                initial = customers.get(position).getCustomerCode().trim().substring(0, 1);
                holder.customerName.setText(customers.get(position).getCustomerCode().toUpperCase(Locale.getDefault()));
            }

            holder.initial.setText(initial.toUpperCase(Locale.getDefault()));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);

            if (drawable != null) {
                // With five colors, position 3 uses colors[3] and position 7 wraps to colors[7 %
                // 5], which is colors[2].
                if (position < colors.length) {
                    SalesHelper.tintDrawable(drawable, colors[position]);
                } else {
                    SalesHelper.tintDrawable(drawable, colors[position % colors.length]);
                }
            }
            holder.initial.setBackground(drawable);

            // In this mode the pair is actual over total month coverage, so actual 3 and total "4"
            // show "3/" and "4". The total arrives as a string and is parsed, so a non-numeric
            // total throws NumberFormatException, which is caught below.
            if (viewMode == 50) {
                holder.coveredCount.setText(String.valueOf(customers.get(position).getActualMonthCoverage() + "/"));
                holder.totalCount.setText(String.valueOf(customers.get(position).getTotalMonthCoverage()));
                holder.percentText.setText(AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(Double.valueOf(customers.get(position).getActualMonthCoverage().intValue()),
                        Double.valueOf(Integer.parseInt(customers.get(position).getTotalMonthCoverage())), 501)));
            } else {
                // Any other viewMode pairs actual month productivity with actual month coverage,
                // and the percentage uses coverage as its base.
                holder.coveredCount.setText(String.valueOf(customers.get(position).getActualMonthProductivity() + "/"));
                holder.totalCount.setText(String.valueOf(customers.get(position).getActualMonthCoverage()));
                holder.percentText.setText(AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(Double.valueOf(customers.get(position).getActualMonthProductivity().intValue()),
                        Double.valueOf(customers.get(position).getActualMonthCoverage().intValue()), 501)));
            }

            AppUtils.getInstance().setPriceText(holder.salesValue, customers.get(position).getMtdSales());
        } catch (Exception e) {
            // A failure anywhere in binding is only logged, and the row keeps whatever was set
            // before it.
            SalesHelper.getInstance().logInfo(TAG, "Exception : " + e.getMessage());
        }
    }

    @Override
    public CoverageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mdt_dashboard_coverage_productive_child_item, viewGroup, false);
        return new CoverageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    class CoverageViewHolder extends RecyclerView.ViewHolder {

        private TextView customerName;
        private final TextView coveredCount;
        private final TextView totalCount;
        private TextView percentText;
        private TextView salesValue;
        private final TextView initial;

        private CoverageViewHolder(View view) {
            super(view);
            customerName = view.findViewById(R.id.covered_retailer_name_txt);
            coveredCount = view.findViewById(R.id.covered_count_txt);
            totalCount = view.findViewById(R.id.total_count_txt);
            percentText = view.findViewById(R.id.percent_txt);
            salesValue = view.findViewById(R.id.sales_values_txt);
            initial = view.findViewById(R.id.tvOutletsInitial);
        }
    }
}
