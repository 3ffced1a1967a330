/*
 * Binds a list of SalesRecord rows to a RecyclerView, one inflated row per record, each showing
 * the customer name, achieved and target figures, a percentage and an initial on a circle
 * background. The salesPeriod string chooses kilogram quantities or currency values for every row.
 * A customer-type lookup through ProductDbHelper decides whether the name is underlined. Row
 * clicks are forwarded as adapter positions to whichever listener is set at click time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerSalesAdapter extends RecyclerView.Adapter<CustomerSalesAdapter.SalesViewHolder> {

    private static final String TAG = "CustomerSalesAdapter";
    /**
     * Compared case-insensitively with MONTH_VOLUME and YEAR_VOLUME, which select the kilogram
     * display; any other value selects the currency display, and a null value throws during
     * binding and is only logged.
     */
    private final String salesPeriod;
    private List<SalesRecord> customers;
    private List<SalesRecord> filteredCustomers;
    private Context context;
    private final ProductDbHelper salesPreferences;
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list itself as customers, so rows reflect later changes to it once the
     * adapter is notified, while filteredCustomers receives a shallow copy taken now.
     */
    public CustomerSalesAdapter(Context context, List<SalesRecord> customers, String salesPeriod) {
        this.context = context;
        this.salesPeriod = salesPeriod;
        this.customers = customers;
        this.filteredCustomers = new ArrayList<>();
        this.filteredCustomers.addAll(customers);
        // Read once for every bound row to fetch the customer's type column.
        salesPreferences = ProductDbHelper.getInstance(context);
    }

    @Override
    public void onBindViewHolder(SalesViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception while binding is logged and ends the rest of this row, so views not yet
        // set keep the text of the record this holder showed before.
        try {
            SalesRecord item = customers.get(position);
            // String.valueOf turns a null type into "null", which contains no DSR, so such
            // customers are underlined for online users; offline users and DSR-type customers get
            // the plain name.
            if (AppUtils.isOnlineUser() && !String.valueOf(salesPreferences.getCustomerColumnValue(item.getCustomerCode(), "type")).contains("DSR")) {
                holder.nameText.setText(SalesHelper.fromHtmlText("<u>" + item.getCustomerName() + "</u>"));
            } else {
                holder.nameText.setText(String.valueOf(item.getCustomerName()));
            }
            // A null target volume throws at intValue() and goes to the handler below, leaving the
            // percentage and initial unset.
            if (salesPeriod.equalsIgnoreCase("MONTH_VOLUME") || salesPeriod.equalsIgnoreCase("YEAR_VOLUME")) {
                holder.achievedText.setText(String.valueOf(item.getCurrentSalesQty() + " " + context.getString(R.string.kg)));
                holder.targetText.setText(String.valueOf(item.getTargetVol() + " " + context.getString(R.string.kg)));
                holder.percentText.setText(String.valueOf(AppUtils.percentageInt(item.getCurrentSalesQty(), item.getTargetVol().intValue(), 500) + "%"));
            } else {
                // Each amount passes through formatTwoDecimals, then formatLitres, and is prefixed
                // with the currency symbol; the percentage passes through formatOneDecimal before
                // the % sign.
                holder.achievedText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(item.getCurrentSalesValue().doubleValue()))));
                holder.targetText.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(item.getTargetSales().doubleValue()))));

                holder.percentText.setText(String.valueOf(AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(item.getCurrentSalesValue(), item.getTargetSales(), 500)) + "%"));
            }
            // An empty customer name gives an empty initial; its circle is still set.
            String initial = customers.get(position).getCustomerName();
            // A null name throws on isEmpty(), so the initial and circle keep what the recycled
            // holder had.
            initial = initial.isEmpty() ? "" : initial.substring(0, 1);
            holder.initialView.setText(initial.toUpperCase(Locale.getDefault()));
            // The background is chosen by row position, not by anything in the record.
            holder.initialView.setBackground(AppUtils.getInstance().getCircleDrawableWithContext(position, context));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    @Override
    public SalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_sh_month_sales_adapter, parent, false);
        return new SalesViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts customers, the same list onBindViewHolder reads, so positions always index it.
        return customers.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Integer position);
    }

    class SalesViewHolder extends RecyclerView.ViewHolder {
        final TextView initialView;
        private final TextView achievedText;
        private final TextView targetText;
        private final TextView percentText;
        private final TextView nameText;

        SalesViewHolder(View itemView) {
            super(itemView);
            initialView = itemView.findViewById(R.id.mtd_sales_initial);
            achievedText = itemView.findViewById(R.id.tvAchieved);
            targetText = itemView.findViewById(R.id.tvTarget);
            percentText = itemView.findViewById(R.id.tvPercent);
            nameText = itemView.findViewById(R.id.tvName);

            // The handler reads the adapter's listener when a click happens, so a listener set
            // after rows exist still gets clicks, and clicks with none set are ignored.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's
                // position is not known, and that value is passed on as is.
                listener.onItemClick(getAdapterPosition());
            }
        }

    }

}
