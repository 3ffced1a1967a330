/*
 * Shows one row per outstanding invoice in a RecyclerView: the customer name or code, the credit
 * days, and six aging cells. Each cell is HTML text made from two values in the aging data. Each
 * view holder builds its six cells once in code, and binding only fills in their text and
 * backgrounds. Tapping a row marks that invoice alone as selected and redraws every row, so the
 * highlight follows the tap. The aging data is read by adapter position, so for each position it
 * must hold a list of at least six maps.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MarketAgingAdapter extends RecyclerView.Adapter<MarketAgingAdapter.AgingViewHolder> {

    private List<OutstandingInvoice> items;
    private Context context;
    /**
     * Keyed by adapter position; each value is a list read at indexes 0 to 5, and each map in it
     * is read at keys 0 and 1.
     */
    private final Map<Integer, List<Map<Integer, String>>> agingData;

    public MarketAgingAdapter(Context context, List<OutstandingInvoice> items, Map<Integer, List<Map<Integer, String>>> agingData) {
        this.context = context;
        this.items = items;
        this.agingData = agingData;
    }

    public class AgingViewHolder extends RecyclerView.ViewHolder {
        private final TextView retailerNameTxt;
        private final TextView creditDaysTxt;

        private final TextView[] amountViews;
        private final View[] dividers;
        private final LinearLayout agingLayout;
        private LinearLayout mainLayout;
        private final LinearLayout.LayoutParams dividerParams;
        private final LinearLayout.LayoutParams amountParams;
        private final LinearLayout.LayoutParams wrapParams;
        private final LinearLayout agingRow;

        AgingViewHolder(View itemView) {
            super(itemView);

            retailerNameTxt = itemView.findViewById(R.id.market_aging_retailer_name_txt);
            creditDaysTxt = itemView.findViewById(R.id.retailer_credit__days_txt);
            agingLayout = itemView.findViewById(R.id.aging_layoutView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            // The row is created in code and appended to the inflated aging layout, so its cells
            // do not appear in the XML layout.
            agingRow = new LinearLayout(context);
            agingRow.setOrientation(LinearLayout.HORIZONTAL);
            agingLayout.addView(agingRow);

            // One-pixel-wide divider that fills the row height; all six dividers share this same
            // params object.
            dividerParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);

            amountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            amountParams.gravity = Gravity.CENTER;

            wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            amountViews = new TextView[6];
            dividers = new View[6];
            // Each cell is preceded by its own divider, so the row alternates divider and cell six
            // times.
            for (int index = 0; index < amountViews.length; index++) {
                dividers[index] = new View(context);
                dividers[index].setBackgroundColor(ContextCompat.getColor(context, R.color.color_list_item_txt));
                dividers[index].setLayoutParams(dividerParams);
                agingRow.addView(dividers[index]);

                amountViews[index] = new TextView(context);
                amountViews[index].setGravity(Gravity.CENTER);
                amountViews[index].setLayoutParams(amountParams);

                agingRow.addView(amountViews[index]);
                // Replaces the match-parent params set just above, so each cell wraps its content;
                // setting min and max ems to 7 then fixes every cell at seven ems so the columns
                // line up across rows.
                amountViews[index].setLayoutParams(wrapParams);
                amountViews[index].setMaxEms(7);
                amountViews[index].setMinEms(7);
                agingLayout.requestLayout();
            }

        }

        @Override
        public String toString() {
            return super.toString() + " '" + retailerNameTxt.getText();
        }
    }

    /**
     * Clears the flag on every invoice, sets it on the tapped one and rebinds the whole list, so
     * at most one row is highlighted at a time.
     */
    private void selectItem(int position, View view) {
        for (OutstandingInvoice item : items) {
            item.setColorEnable(false);
        }
        items.get(position).setColorEnable(true);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(AgingViewHolder holder, int position) {
        // Falls back to the customer code when the name is null or empty; a non-empty name is
        // upper-cased using the default locale.
        if (items.get(position).getCustomerName() != null && !items.get(position).getCustomerName().isEmpty()) {
            holder.retailerNameTxt.setText(items.get(position).getCustomerName().toUpperCase(Locale.getDefault()));
        } else {
            holder.retailerNameTxt.setText(items.get(position).getCustomerCode());
        }
        holder.creditDaysTxt.setText(String.valueOf(items.get(position).getCreditDays()));

        for (int index = 0; index < 6; index++) {
            // For each cell, the key-0 value and the key-1 value passed through formatLitres are
            // joined by a slash inside font tags; if the map has no entry for this position, get
            // returns null and the chained call throws.
            String text = "<font color=#3B4463> " + agingData.get(position).get(index).get(0) + "</font>" + " <font color=#00000> / </font> " + "<font color=#3B4463>" + AppUtils.getInstance().formatLitres(agingData.get(position).get(index).get(1)) + "</font>";
            holder.amountViews[index].setText(SalesHelper.fromHtmlText(text));
        }
        // The listener is set again on every bind and captures the position passed to this bind.
        holder.mainLayout.setOnClickListener(view -> selectItem(position,view));
        // Both branches set all three backgrounds because holders are recycled; without the else
        // branch, a reused holder would keep the highlight of a previously selected row.
        if (items.get(position).isColorEnable()) {
            holder.retailerNameTxt.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary_light));
            holder.creditDaysTxt.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary_light));
            holder.agingRow.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary_light));
        } else {
            holder.retailerNameTxt.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.creditDaysTxt.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.agingRow.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public AgingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_aging_list_item, parent, false);
        return new AgingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
