/*
 * Groups a flat list of ordered product lines by outlet for an expandable list. The constructor
 * builds the groups once, the count and getter methods index into them, and the two view methods
 * draw an outlet header row and a product row with quantity and value. Outlet order follows first
 * appearance in the input, kept by a list of keys beside an insertion-ordered map. There is no
 * setter for the lines, so a changed product list needs a new adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lantalio.productsfa.models.OrderProduct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Ordered products grouped by outlet: one group per retailer, in the order they first appear,
 * each child a product with its ordered quantity and value.
 */
public class ProductPerOutletAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> outlets = new ArrayList<>();
    private final Map<String, List<OrderProduct>> productsByOutlet = new LinkedHashMap<>();

    /**
     * @param context  the context
     * @param products the ordered product lines of all outlets
     */
    public ProductPerOutletAdapter(Context context, List<OrderProduct> products) {
        this.context = context;
        for (OrderProduct product : products) {
            // A line with no retailer name is keyed by its retailer code, so one retailer whose
            // name is set on some lines and missing on others lands in two groups.
            String outlet = product.getRetailerName() != null ? product.getRetailerName() : product.getRetailerCode();
            // The first line seen for an outlet adds its key to outlets and creates its list, so
            // lines from outlets A, B, A give group A with two lines, then group B.
            if (!productsByOutlet.containsKey(outlet)) {
                outlets.add(outlet);
                productsByOutlet.put(outlet, new ArrayList<>());
            }
            productsByOutlet.get(outlet).add(product);
        }
    }

    @Override
    public int getGroupCount() {
        return outlets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition indexes outlets, and each of its keys is in the map because the
        // constructor fills both together.
        return productsByOutlet.get(outlets.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return outlets.get(groupPosition);
    }

    @Override
    public OrderProduct getChild(int groupPosition, int childPosition) {
        return productsByOutlet.get(outlets.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        OrderProduct product = getChild(groupPosition, childPosition);
        // A null quantity or value shows as 0; quantity is printed without decimals and value with
        // two, so 12.0 and 345.5 give "12  |  345.50".
        double qty = product.getTotQty() == null ? 0.0 : product.getTotQty();
        double value = product.getOrderValue() == null ? 0.0 : product.getOrderValue();
        ((TextView) view.findViewById(android.R.id.text1)).setText(product.getProdName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                String.format(Locale.ENGLISH, "%.0f  |  %.2f", qty, value));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
