/*
 * Fills one row per SalesRecord in list order, reading the outlet at each position during bind.
 * The list reference is kept as given, so changes the caller makes show up after a notify call. A
 * row with no name shows the customer code and a blank initial instead.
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
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Shows each unbilled outlet with its serial number, a coloured initial, the name in upper case,
 * the last billed date and the days since it was last billed.
 */
public class UnbilledOutletAdapter extends RecyclerView.Adapter<UnbilledOutletAdapter.ViewHolder> {

    private final List<SalesRecord> outlets;
    private final Context context;

    /**
     * Shows outlets as given; sorting the list and notifying reorders the rows.
     */
    public UnbilledOutletAdapter(List<SalesRecord> outlets, Context context) {
        this.outlets = outlets;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mdt_dashboard_unbilled_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SalesRecord outlet = outlets.get(position);
        String name = outlet.getCustomerName();
        // Serial numbers count from one, so position 0 shows 1.
        holder.serialText.setText(String.valueOf(position + 1));
        if (name != null && !name.isEmpty()) {
            // The name is upper-cased in the device locale, but the initial is the first character
            // as stored, so "acme" shows "ACME" with the initial "a".
            holder.nameText.setText(name.toUpperCase(Locale.getDefault()));
            holder.initialText.setText(name.substring(0, 1));
        } else {
            holder.nameText.setText(outlet.getCustomerCode());
            // The initial is cleared because a recycled holder would otherwise keep the letter
            // from the row it showed before.
            holder.initialText.setText("");
        }
        // The circle colour is chosen by row position, so the same outlet can change colour when
        // the list order changes.
        holder.initialText.setBackground(AppUtils.getInstance().getCircleDrawableWithContext(position, context));
        holder.lastBilledText.setText(DateUtils.formatDate(outlet.getLastbillDate(), "dd/MM/yyyy"));
        holder.daysText.setText(outlet.getDayDifferenceLastBilled());
    }

    @Override
    public int getItemCount() {
        return outlets.size();
    }

    /**
     * Holds the views of one outlet row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView serialText;
        private final TextView initialText;
        private final TextView nameText;
        private final TextView lastBilledText;
        private final TextView daysText;

        ViewHolder(View view) {
            super(view);
            // The last billed date goes into the view with id unbill_retailer_count_txt. The
            // layout ties views to fields through their ids, whatever the ids say.
            serialText = view.findViewById(R.id.tvserialNum);
            initialText = view.findViewById(R.id.tvOutletsInitial);
            nameText = view.findViewById(R.id.billed_retailer_name_txt);
            lastBilledText = view.findViewById(R.id.unbill_retailer_count_txt);
            daysText = view.findViewById(R.id.tvUnbilledDays);
        }
    }
}
