/*
 * Expandable list adapter showing one group row per salesman and, under it, one child row per
 * customer of that salesman. It installs an ExpandableDataSource whose callbacks route back into
 * this adapter: counts come from the salesmen list and the customersBySalesman map, and rows are
 * built by createGroupView and createChildView. A group's customers are found by the salesman's
 * name, so the map's keys must match getSalesmanName of each salesman. Amounts are shown as the
 * currency symbol, a space, and the value passed through AppUtils' two-decimal and litres
 * formatters.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupedSalesAdapter extends DelegatingExpandableAdapter {
    /**
     * Group order; a group position is an index into this list.
     */
    private List<ConfigRecord> salesmen;
    /**
     * Keyed by salesman name; a name with no entry makes get return null, and the count and row
     * lookups then throw NullPointerException.
     */
    private Map<String, List<ConfigRecord>> customersBySalesman;
    /**
     * Used only for group rows; setInflater replaces it, while child rows inflate through the
     * context's own LayoutInflater.
     */
    private LayoutInflater inflater;
    private final AppUtils util;

    public GroupedSalesAdapter(final Context context, final List<ConfigRecord> salesmen, final Map<String, List<ConfigRecord>> customersBySalesman) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.salesmen = salesmen;
        this.customersBySalesman = customersBySalesman;
        this.util = AppUtils.getInstance();
        this.setDataSource(new ExpandableDataSource() {
            @Override
            public int getChildrenCount(final int groupPosition) {
                // Child count is the size of the customer list stored under the name of the
                // salesman at this group position.
                return GroupedSalesAdapter.this.customersBySalesman.get(GroupedSalesAdapter.this.salesmen.get(groupPosition).getSalesmanName()).size();
            }

            @Override
            public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
                return GroupedSalesAdapter.this.createChildView(groupPosition, childPosition, convertView, context);
            }

            @Override
            public int getGroupCount() {
                return GroupedSalesAdapter.this.salesmen.size();
            }

            @Override
            public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
                return GroupedSalesAdapter.this.createGroupView(groupPosition, isExpanded, convertView, context);
            }
        });
    }

    /**
     * Reuses convertView when given: the holder is stored under the layout id as tag key, so the
     * TextViews are found once per inflated row rather than on every bind.
     */
    private View createChildView(final int groupPosition, final int childPosition, View view, final Context context) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mdt_dashboard_unbilled_child_item, (ViewGroup)null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.setBillText((TextView)view.findViewById(R.id.tvUnbilledDays));
            childViewHolder.setInitialText((TextView)view.findViewById(R.id.tvOutletsInitial));
            childViewHolder.setSalesText((TextView)view.findViewById(R.id.unbill_retailer_count_txt));
            childViewHolder.setNameText((TextView)view.findViewById(R.id.billed_retailer_name_txt));
            childViewHolder.setSalesText((TextView)view.findViewById(R.id.unbill_retailer_count_txt));
            view.setTag(R.layout.mdt_dashboard_unbilled_child_item, childViewHolder);
        }
        else {
            childViewHolder = (ChildViewHolder)view.getTag(R.layout.mdt_dashboard_unbilled_child_item);
        }
        // groupPosition selects the salesman, whose name selects the customer list, and
        // childPosition indexes into it.
        final List<ConfigRecord> customers = this.customersBySalesman.get(this.salesmen.get(groupPosition).getSalesmanName());
        // Display name falls back to the customer code when the name is empty, e.g. name "" and
        // code "c12" shows "C12", uppercased in the default locale.
        if (!customers.get(childPosition).getCustomerName().isEmpty()) {
            childViewHolder.getNameText().setText(customers.get(childPosition).getCustomerName().toUpperCase(Locale.getDefault()));
        }
        else {
            childViewHolder.getNameText().setText(customers.get(childPosition).getCustomerCode().toUpperCase(Locale.getDefault()));
        }
        // Initial and circle background are set only while the initial view is visible; the first
        // character comes from the same name-or-code choice, so an empty name together with an
        // empty code makes substring throw.
        if (childViewHolder.getInitialText().getVisibility() == View.VISIBLE) {
            String initial;
            if (!customers.get(childPosition).getCustomerName().isEmpty()) {
                initial = customers.get(childPosition).getCustomerName().substring(0, 1);
            }
            else {
                initial = customers.get(childPosition).getCustomerCode().substring(0, 1);
            }
            childViewHolder.getInitialText().setText(initial.toUpperCase(Locale.getDefault()));
            // The background is chosen from the child position alone, not from the customer.
            childViewHolder.getInitialText().setBackground(this.util.getCircleDrawable(childPosition));
        }
        childViewHolder.getBillText().setText(customers.get(childPosition).getNoOfBill().toUpperCase(Locale.getDefault()));
        // getSalesValue is unboxed with doubleValue, so a null sales value throws here.
        childViewHolder.getSalesText().setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(customers.get(childPosition).getSalesValue().doubleValue())));
        return view;
    }

    public void setInflater(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Unlike child rows, group rows keep no holder and look up their five views on every call.
     */
    private View createGroupView(final int groupPosition, final boolean isExpanded, View view, final Context context) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.market_outstanding_parent_header, (ViewGroup)null);
        }
        final TextView initialText = (TextView)view.findViewById(R.id.header_initial_text);
        final TextView nameText = (TextView)view.findViewById(R.id.salesmantext_name_txt);
        final ImageView indicatorImage = (ImageView)view.findViewById(R.id.indicatorimage);
        final TextView billsText = (TextView)view.findViewById(R.id._bills_txt);
        final TextView salesText = (TextView)view.findViewById(R.id._Sales_txt);
        nameText.setText(this.salesmen.get(groupPosition).getSalesmanName());
        // An empty salesman name gives an empty initial instead of throwing, unlike the child
        // row's substring.
        if (initialText.getVisibility() == View.VISIBLE) {
            final String salesmanName = this.salesmen.get(groupPosition).getSalesmanName();
            String uppercase;
            if (!salesmanName.isEmpty()) {
                uppercase = salesmanName.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            else {
                uppercase = "";
            }
            initialText.setText(uppercase);
            initialText.setBackground(this.util.getCircleDrawable(groupPosition));
        }
        billsText.setText(this.salesmen.get(groupPosition).getNoOfBill());
        salesText.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(this.salesmen.get(groupPosition).getSalesValue().doubleValue())));
        int indicatorRes;
        // Indicator shows the bottom drawable while expanded and the right drawable while
        // collapsed, refreshed on each bind.
        if (isExpanded) {
            indicatorRes = R.drawable.bottom;
        }
        else {
            indicatorRes = R.drawable.right;
        }
        indicatorImage.setImageResource(indicatorRes);
        return view;
    }

    /**
     * Caches a child row's TextViews so a recycled row skips findViewById.
     */
    private final class ChildViewHolder
    {
        private TextView billText;
        private TextView initialText;
        private TextView nameText;
        private TextView salesText;

        TextView getBillText() {
            return billText;
        }

        void setBillText(final TextView billText) {
            this.billText = billText;
        }

        TextView getInitialText() {
            return initialText;
        }

        void setInitialText(final TextView initialText) {
            this.initialText = initialText;
        }

        TextView getNameText() {
            return nameText;
        }

        void setNameText(final TextView nameText) {
            this.nameText = nameText;
        }

        TextView getSalesText() {
            return salesText;
        }

        void setSalesText(final TextView salesText) {
            this.salesText = salesText;
        }
    }
}
