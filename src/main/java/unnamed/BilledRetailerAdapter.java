/*
 * RecyclerView adapter that shows one row per SalesRecord: the upper-cased customer name, or the
 * customer code when the name is null or empty, a first-letter initial on a circle background
 * picked by row position, and the sales value after the currency symbol. onCreateViewHolder
 * inflates a row and the holder looks up its three TextViews once. onBindViewHolder then fills
 * them for each position. The adapter keeps the caller's list itself, not a copy, and getItemCount
 * reads its size on each call.
 */
package unnamed;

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

import java.util.List;
import java.util.Locale;

public class BilledRetailerAdapter extends RecyclerView.Adapter<BilledRetailerAdapter.BilledViewHolder> {

    private static final String TAG = "BilledRetailerAdapter";
    private Context context;

    private final List<SalesRecord> customers;

    public BilledRetailerAdapter(List<SalesRecord> customers, Context context) {
        this.customers = customers;
        this.context = context;
    }

    class BilledViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView countText;
        private TextView initialText;

        BilledViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.billed_retailer_name_txt);
            countText = view.findViewById(R.id.unbill_retailer_count_txt);
            initialText = view.findViewById(R.id.tvOutletsInitial);
        }
    }

    @Override
    public void onBindViewHolder(BilledViewHolder holder, int position) {

        try {
            String customerName = customers.get(position).getCustomerName();
            String customerIName = null;
            // A null or empty name falls back to the customer code, and the initial text is
            // cleared in that branch.
            if (customerName != null && !customerName.isEmpty()) {
                // The initial comes from the name as stored, while the name text is upper-cased,
                // so "ravi" shows as "RAVI" with initial "r".
                customerIName = customerName.substring(0, 1);
                holder.nameText.setText(customers.get(position).getCustomerName().toUpperCase(Locale.getDefault()));
                holder.initialText.setText(customerIName);
            } else {
                holder.nameText.setText(customers.get(position).getCustomerCode());
                holder.initialText.setText("");
            }

            // The circle colour depends on the row index, not on the customer, so a record drawn
            // at another position gets another background.
            holder.initialText.setBackground(AppUtils.getInstance().getCircleDrawableWithContext(position, context));
            // Clearing first means that if the value line below throws, for example on a null
            // sales value, the recycled row shows an empty amount instead of the previous
            // record's.
            holder.countText.setText("");
            // The value is turned into a double, passed through formatTwoDecimals and then
            // formatLitres, and joined to the currency symbol with one space between them.
            holder.countText.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(customers.get(position).getSalesValues().doubleValue())));

        } catch(Exception e) {
            // Every bind failure is logged and swallowed, so one bad record leaves a partly filled
            // row instead of stopping the list.
            SalesHelper.getInstance().logException(TAG, "Exception : " +e.getMessage(), e);
        }
    }

    @Override
    public BilledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the layout params come from the RecyclerView
        // while the RecyclerView itself adds the view.
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mdt_dashboard_billed_adapter_item_view, parent, false);
        return new BilledViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

}
