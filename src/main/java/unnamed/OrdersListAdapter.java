package unnamed;

import android.content.Context;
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

/**
 * Rows of pending orders, deliveries or cancelled bills. Offline rows show the bill's date, outlet,
 * number and value; online rows are per-user totals and show the user's name and invoice count.
 */
public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.ViewHolder> {

    private static final String TAG = "OrdersListAdapter";

    private final Context context;
    private final List<BillReportRecord> items;
    private final String filterType;
    private final boolean onlineUser;
    private OnItemClickListener onItemClickListener;

    /**
     * Told when a row is tapped.
     */
    public interface OnItemClickListener {

        /**
         * @param position the tapped row's position
         */
        void onItemClick(Integer position);
    }

    /**
     * @param context    the context
     * @param items      the rows shown, kept by reference
     * @param filterType the kind of list shown
     * @param onlineUser true when the rows are online per-user totals
     */
    public OrdersListAdapter(Context context, List<BillReportRecord> items, String filterType, boolean onlineUser) {
        this.context = context;
        this.items = items;
        this.filterType = filterType;
        this.onlineUser = onlineUser;
    }

    /**
     * Sets the listener told when a row is tapped.
     *
     * @param onItemClickListener the listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pending_bills, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            BillReportRecord record = items.get(position);
            double value = record.getOrderValue() == null ? 0.0 : record.getOrderValue();
            holder.valueView.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(value));
            if (onlineUser) {
                holder.outletNameView.setText(record.getNextLevelUserName());
                holder.orderNoView.setText(String.valueOf(record.getInvoiceCount()));
                holder.dateView.setVisibility(View.GONE);
            } else {
                holder.outletNameView.setText(record.getCustomerName());
                holder.orderNoView.setText(record.getOrderNo());
                holder.dateView.setText(DateUtils.reformatDate(record.getOrderDate(), "dd/MM/yyyy"));
            }
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + filterType + " " + e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateView;
        private final TextView outletNameView;
        private final TextView orderNoView;
        private final TextView valueView;

        ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            outletNameView = itemView.findViewById(R.id.tvOutletName);
            valueView = itemView.findViewById(R.id.tvValue);
            orderNoView = itemView.findViewById(R.id.tvOrderNo);
        }
    }
}
