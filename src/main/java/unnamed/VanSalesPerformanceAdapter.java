/*
 * Shows one RecyclerView row per FieldWorkingReport in the list. onCreateViewHolder inflates the
 * shared four-column stock row layout and caches its views in a DayHolder, and onBindViewHolder
 * writes the day's date and three amounts into those cached views. The list is kept by reference,
 * not copied, so later changes to it appear only after the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;
import java.util.Locale;

/**
 * The van salesman's month-to-date days: date, opening and closing stock value and order value.
 */
public class VanSalesPerformanceAdapter extends RecyclerView.Adapter<VanSalesPerformanceAdapter.DayHolder> {

    private final Context context;
    /**
     * Row count and order come straight from this list, and getItemCount reads its size on each
     * call.
     */
    private final List<FieldWorkingReport> days;

    /**
     * Creates the adapter over the report rows.
     *
     * @param context the hosting screen
     * @param days    one row per day
     */
    public VanSalesPerformanceAdapter(Context context, List<FieldWorkingReport> days) {
        this.context = context;
        this.days = days;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.stock_text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        FieldWorkingReport day = days.get(position);
        holder.dateText.setText(day.getStockDate());
        // Amounts use Locale.US with two decimals, so 1234.5 shows as 1234.50 with a dot separator
        // whatever the device language.
        holder.openingText.setText(String.format(Locale.US, "%.2f", day.getOpeningStock()));
        holder.closingText.setText(String.format(Locale.US, "%.2f", day.getClosingStock()));
        holder.orderText.setText(String.format(Locale.US, "%.2f", day.getOrderValue()));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * The views of one day.
     */
    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView openingText;
        final TextView closingText;
        final TextView orderText;

        DayHolder(View itemView) {
            super(itemView);
            // The four generic columns of stock_text_row_item map in order to date, opening value,
            // closing value and order value.
            dateText = itemView.findViewById(R.id.stock_row_col1);
            openingText = itemView.findViewById(R.id.stock_row_col2);
            closingText = itemView.findViewById(R.id.stock_row_col3);
            orderText = itemView.findViewById(R.id.stock_row_col4);
        }
    }
}
