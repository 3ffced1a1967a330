/*
 * Shows one row per ChannelReport with a name, its sales value, its share of the summed sales
 * values and a colour swatch. The constructor fixes the list, the naming mode and the colour
 * palette. onBindViewHolder reads all three for each row, and it sums every sales value through
 * totalSales() each time a row is bound, so the percentages follow whatever the list holds at that
 * moment. Taps go to an optional listener, which is given the row's current adapter position.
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
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of channels or sub-channels with their sales value and share of the total sales, each
 * marked with the colour its slice has in the chart.
 */
public class ChannelContributionAdapter extends RecyclerView.Adapter<ChannelContributionAdapter.ViewHolder> {

    private static final String SUB_CHANNEL = "SubChannel";
    /** The row type that names rows by beat. */
    public static final String BEAT = "Beat";

    private final Context context;
    private final List<ChannelReport> reports;
    private final String type;
    private final List<Integer> colors = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Told the position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * @param type "SubChannel" names the rows by sub-channel, "Beat" by beat, anything else by
     *             channel
     */
    public ChannelContributionAdapter(Context context, List<ChannelReport> reports, String type) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and totalSales never see null.
        this.reports = reports == null ? new ArrayList<>() : reports;
        this.type = type;
        // The palette is the primary colours followed by the colour sequence, and rows index into
        // it in that order.
        colors.addAll(AppUtils.getInstance().getPrimaryColors());
        colors.addAll(AppUtils.getInstance().getColorSequence());
    }

    /**
     * @param listener told of every tapped row
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_contribution_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChannelReport report = reports.get(position);
        // Because the constants are compared with equalsIgnoreCase, a null type matches neither
        // and falls through to the channel name, while "beat" picks the route name.
        holder.nameText.setText(SUB_CHANNEL.equalsIgnoreCase(type) ? report.getSubChannelName()
                : BEAT.equalsIgnoreCase(type) ? report.getRouteName() : report.getChannelName());
        // A null sales value is shown as 0. totalSales applies the same rule, so a row without a
        // value adds nothing to the total.
        double value = report.getSalesValue() == null ? 0 : report.getSalesValue();
        holder.valueText.setText(AppUtils.getInstance().formatTwoDecimals(value));
        holder.percentText.setText(AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(value, totalSales(), 501)) + "%");
        if (!colors.isEmpty()) {
            // Colours wrap around: with 10 colours, row 12 takes index 12 % 10 = 2. The emptiness
            // check keeps an empty palette from throwing an ArithmeticException on % 0.
            holder.colorView.setBackgroundColor(colors.get(position % colors.size()));
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the row is tapped, not captured at bind time, so it
                // follows rows that have moved since they were bound.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    private double totalSales() {
        // The total is recomputed on every call; for example, values 100, null and 300 give 400.
        double total = 0;
        for (ChannelReport report : reports) {
            total += report.getSalesValue() == null ? 0 : report.getSalesValue();
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View colorView;
        final TextView nameText;
        final TextView valueText;
        final TextView percentText;

        ViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.viewChannelColor);
            nameText = view.findViewById(R.id.tvChannelName);
            valueText = view.findViewById(R.id.tvChannelValue);
            percentText = view.findViewById(R.id.tvChannelPercent);
        }
    }
}
