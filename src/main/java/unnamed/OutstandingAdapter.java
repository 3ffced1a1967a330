/*
 * Feeds an ExpandableListView with outstanding amounts: one group row per entry in salesmen and,
 * under it, the market rows that marketsBySalesman holds under the key at the same index in
 * groupKeys. The three collections are held by reference and are not copied or changed here, so
 * they must keep that index alignment for as long as the adapter is in use. Group and child rows
 * are built on demand, reusing recycled views, and both kinds of row format their amount through
 * formatAmount.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Outstanding amounts grouped by salesman: each group row shows the salesman's pending bills and
 * amount, and expands into one row per market (customer) with its pending bills and amount.
 * groupKeys holds the salesman code of each group, in the order of salesmen.
 */
public class OutstandingAdapter extends BaseExpandableListAdapter {

    /**
     * Its size alone sets the group count, so groupKeys needs at least as many entries, matched
     * index for index.
     */
    private final List<OutstandingInvoice> salesmen;
    private final Map<String, List<OutstandingInvoice>> marketsBySalesman;
    private final List<String> groupKeys;
    private LayoutInflater inflater;

    /**
     * marketsBySalesman must hold a list for every key in groupKeys.
     */
    public OutstandingAdapter(Context context, List<OutstandingInvoice> salesmen,
                              Map<String, List<OutstandingInvoice>> marketsBySalesman, List<String> groupKeys) {
        this.salesmen = salesmen;
        this.marketsBySalesman = marketsBySalesman;
        this.groupKeys = groupKeys;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the inflater the rows are made with.
     */
    public void setInflater(LayoutInflater inflater) {
        // Only rows inflated after this call use the new inflater; recycled views passed back as
        // convertView keep the layout they were made with.
        this.inflater = inflater;
    }

    @Override
    public int getGroupCount() {
        return salesmen.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key missing from the map makes get return null and this call throw; an empty list
        // gives a group that expands to nothing.
        return marketsBySalesman.get(groupKeys.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return salesmen.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return marketsBySalesman.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list cannot match rows by
        // id across a change of the data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every view below is set again on each call so no
        // text or image from the group it last showed remains.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.market_outstanding_parent_header, parent, false);
        OutstandingInvoice salesman = salesmen.get(groupPosition);
        TextView initialText = view.findViewById(R.id.header_initial_text);
        TextView nameText = view.findViewById(R.id.salesmantext_name_txt);
        ImageView indicator = view.findViewById(R.id.indicatorimage);
        TextView billsText = view.findViewById(R.id._bills_txt);
        TextView salesText = view.findViewById(R.id._Sales_txt);
        // A null salesman name shows as blank text and a blank initial instead of failing on
        // substring.
        String name = salesman.getSalesmanName() == null ? "" : salesman.getSalesmanName();
        nameText.setText(name);
        // The initial is the first character upper-cased in the device locale, so "ravi" shows
        // "R".
        initialText.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault()));
        // The circle colour is picked by group position, so it follows the row's place in the
        // list, not the salesman.
        initialText.setBackground(AppUtils.getInstance().getCircleDrawable(groupPosition));
        billsText.setText(String.valueOf(salesman.getPendingBills()));
        salesText.setText(formatAmount(salesman.getPendingAmount()));
        indicator.setImageResource(isExpanded ? R.drawable.bottom : R.drawable.right);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.mdt_dashboard_unbilled_child_item, parent, false);
        OutstandingInvoice market = marketsBySalesman.get(groupKeys.get(groupPosition)).get(childPosition);
        TextView initialText = view.findViewById(R.id.tvOutletsInitial);
        TextView nameText = view.findViewById(R.id.billed_retailer_name_txt);
        TextView billsText = view.findViewById(R.id.tvUnbilledDays);
        TextView salesText = view.findViewById(R.id.unbill_retailer_count_txt);
        // Falls back to the customer code when the name is null or empty; the chosen value must
        // hold at least one character, since substring(0, 1) below throws on an empty string.
        String name = market.getCustomerName() != null && !market.getCustomerName().isEmpty()
                ? market.getCustomerName() : market.getCustomerCode();
        nameText.setText(name.toUpperCase(Locale.getDefault()));
        initialText.setText(name.substring(0, 1).toUpperCase(Locale.getDefault()));
        // Colours come from the child position, so the first market under every salesman gets the
        // same colour.
        initialText.setBackground(AppUtils.getInstance().getCircleDrawable(childPosition));
        billsText.setText(String.valueOf(market.getPendingBills()));
        salesText.setText(formatAmount(market.getPendingAmount()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private String formatAmount(Double amount) {
        AppUtils utils = AppUtils.getInstance();
        // A null amount is shown as zero; the text is the currency symbol, a space, then the
        // amount passed through formatTwoDecimals and then formatLitres.
        return utils.getCurrencySymbol() + " " + utils.formatLitres(utils.formatTwoDecimals(amount == null ? 0d : amount));
    }
}
