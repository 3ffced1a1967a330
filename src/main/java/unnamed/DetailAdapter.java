/*
 * Binds a mixed list of AttributeItem and ChannelReport rows into the platform's two-line list
 * item. The first line shows the period label, and the second shows current against previous
 * sales. periodType picks week labels or month numbers, and both row types go through the same
 * steps.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

/**
 * Period rows of a brand or channel: current sales against the previous period's. Weeks for the month views (period types 11 and 12), months otherwise.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

    private final Context context;
    private final List<Object> items;
    private final int periodType;

    /** items hold AttributeItem or ChannelReport rows; periodType 11 or 12 is a month view. */
    public DetailAdapter(Context context, List<Object> items, int periodType) {
        this.context = context;
        this.items = items;
        this.periodType = periodType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that the holder looks up.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = items.get(position);
        String period;
        String current;
        double previous;
        if (item instanceof AttributeItem) {
            AttributeItem row = (AttributeItem) item;
            // Example: periodType 12 shows row.getWeek() as is, while periodType 3 with month 4
            // shows "4".
            period = periodType == 11 || periodType == 12 ? row.getWeek() : String.valueOf(row.getMonth());
            current = String.valueOf(row.getCurrSalesValue());
            previous = row.getPrevSalesValue();
        } else {
            // Any item that is not an AttributeItem is cast here, so another type in the list
            // throws ClassCastException.
            ChannelReport row = (ChannelReport) item;
            period = periodType == 11 || periodType == 12 ? row.getWeek() : String.valueOf(row.getMonth());
            current = String.valueOf(row.getCurrSalesValue());
            // A null previous value from ChannelReport becomes 0 before formatting.
            previous = row.getPrevSalesValue() == null ? 0 : row.getPrevSalesValue();
        }
        holder.titleText.setText(period);
        // Only the previous value goes through formatTwoDecimals; the current value is printed by
        // String.valueOf.
        holder.detailText.setText(current + " / " + AppUtils.getInstance().formatTwoDecimals(previous));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view rather than an exception.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView detailText;

        ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(android.R.id.text1);
            detailText = view.findViewById(android.R.id.text2);
        }
    }
}
