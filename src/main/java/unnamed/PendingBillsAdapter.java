/*
 * RecyclerView adapter that shows one row per BillReportRecord, with order number, currency value
 * and date. filterType is compared with the delivery_values string, and a match switches a row to
 * 14sp text. ViewHolder caches the four TextViews, and onBindViewHolder fills them, logging
 * instead of throwing on any error.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

public class PendingBillsAdapter extends RecyclerView.Adapter<PendingBillsAdapter.ViewHolder>
{
    private static final String TAG = "PendingBillsAdapter";
    private final Context context;
    private final String filterType;
    private final List<BillReportRecord> items;

    public PendingBillsAdapter(Context context, List<BillReportRecord> items, String filterType)
    {
        this.context = context;
        this.items = items;
        this.filterType = filterType;
    }

    @Override
    public PendingBillsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_bills, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingBillsAdapter.ViewHolder holder, int pos)
    {
        try
        {
            // Reads the record at getAdapterPosition rather than pos; a position outside the list
            // throws, and the catch below logs it.
            BillReportRecord billNumber = items.get(holder.getAdapterPosition());
            // The outlet name is set but stays hidden in both branches.
            holder.outletNameView.setVisibility(View.GONE);
            holder.outletNameView.setText(billNumber.getCustomerName());
            holder.orderNoView.setText(billNumber.getOrderNo());
            // The value text is the currency symbol, a space, then the amount formatted by
            // formatTwoDecimals.
            holder.valueView.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(billNumber.getOrderValue().doubleValue()));
            // Case-insensitive match against the localized delivery_values string; only this
            // filter sets the 14sp text size.
            if (filterType.equalsIgnoreCase(context.getString(R.string.delivery_values)))
            {
                holder.dateView.setText(billNumber.getOrderDate());
                holder.outletNameView.setVisibility(View.GONE);
                holder.orderNoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            }
            // Runs for every filter and replaces any raw date set in the branch above with the
            // dd/MM/yyyy form.
            holder.dateView.setText(DateUtils.reformatDate(billNumber.getOrderDate(), "dd/MM/yyyy"));
        }
        catch (Exception e)
        {
            // Any exception is logged, and the row keeps whatever was set before the failure.
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView dateView;
        private TextView outletNameView;
        private TextView orderNoView;
        private TextView valueView;

        ViewHolder(View itemView)
        {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            outletNameView = itemView.findViewById(R.id.tvOutletName);
            valueView = itemView.findViewById(R.id.tvValue);
            orderNoView = itemView.findViewById(R.id.tvOrderNo);
        }
    }
}
