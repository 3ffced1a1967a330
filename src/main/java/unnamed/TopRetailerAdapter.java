/*
 * Lists retailers with their route, invoice count, month-to-date sales and share of a target
 * total. Each row holder binds its six TextViews once, and onBindViewHolder fills them from the
 * item at that position. The target total passed to the constructor is the denominator for every
 * row's contribution.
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
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class TopRetailerAdapter extends RecyclerView.Adapter<TopRetailerAdapter.CustomerViewHolder> {

    private static final String TAG = "TopRetailerAdapter";

    private List<BilledOutletItem> customers;
    private Context context;
    /**
     * Boxed Double; unboxing happens inside the guarded contribution step of onBindViewHolder.
     */
    private Double targetSales;


    public TopRetailerAdapter(List<BilledOutletItem> customers,Double targetSales, Context context) {
        this.customers = customers;
        this.targetSales = targetSales;
        this.context = context;
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        private final TextView contributionView;
        private final TextView initialView;
        private final TextView amountView;
        private final TextView invoiceCountView;
        private final TextView retailerNameView;
        private final TextView beatNameView;

        CustomerViewHolder(View itemView) {
            super(itemView);

            initialView = itemView.findViewById(R.id.l3m_initial);
            retailerNameView = itemView.findViewById(R.id.l3m_retailer_name_txt);
            amountView = itemView.findViewById(R.id.l3m_amount);
            beatNameView = itemView.findViewById(R.id.l3m_beat_name_txt);
            invoiceCountView = itemView.findViewById(R.id.l3m_no_of_invoice_txt);
            contributionView = itemView.findViewById(R.id.l3m_contribution_txt);
        }

        @Override
        public String toString() {
            // Appends the retailer name for debug output.
            return super.toString() + " '" + retailerNameView.getText();
        }
    }

    @Override
    public void onBindViewHolder(final CustomerViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        String title = customers.get(position).getCustomerName();
        // An empty or null customer name falls back to the customer code for both the name and the
        // initial letter.
        if (title == null || title.isEmpty()) {
            title = customers.get(position).getCustomerCode();

            holder.initialView.setText(title.substring(0, 1));
            holder.retailerNameView.setText(customers.get(position).getCustomerCode());
        } else {
            holder.retailerNameView.setText(customers.get(position).getCustomerName());
            // The initial is taken after trimming, so leading spaces don't become the initial.
            holder.initialView.setText(title.trim().substring(0, 1));
        }


        // The circle background is chosen from the row position, so a row's colour depends on
        // where it sits in the list.
        holder.initialView.setBackground(AppUtils.getInstance().getCircleDrawableWithContext(position, context));

        // An empty route name falls back to the route code.
        if (!customers.get(position).getRouteName().isEmpty()) {
            holder.beatNameView.setText(customers.get(position).getRouteName());
        } else {
            holder.beatNameView.setText(customers.get(position).getRouteCode());
        }

        holder.invoiceCountView.setText(String.valueOf(customers.get(position).getNoOfInvoices()));

        // Sales are formatted with Locale.US to two decimals before formatLitres, so the decimal
        // separator is always a dot.
        holder.amountView.setText(new StringBuilder()
                .append(AppUtils.getInstance().getCurrencySymbol())
                .append(" ")
                .append(AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", customers.get(position).getMtdSalesValue())))
                .toString());

        try {
            // Share of the target as a rounded percentage: 2500 of 10000 gives 25; a target of
            // zero or less shows 100.
            double contribution = targetSales > 0 ? (customers.get(position).getMtdSalesValue() / targetSales) * 100 : 100;
            holder.contributionView.setText(String.valueOf(Math.round(contribution)));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"onBindViewHolder: " + e.getMessage(),e);
        }
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.l3m_list_item, parent, false);
        return new CustomerViewHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }
}
