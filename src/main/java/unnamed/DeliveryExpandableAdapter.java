/*
 * Feeds an expandable list of delivery orders: each group row shows an order's number, line count
 * and date, and its children show product name, ordered quantity and delivered quantity. The
 * constructor stores the data and gives the base class an ExpandableDataSource whose callbacks
 * route into createGroupView and createChildView. A group position indexes both headers and
 * headerKeys, and the key picks that group's items from groupedItems, so the two lists must line
 * up in order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DeliveryOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DeliveryExpandableAdapter extends DelegatingExpandableAdapter {
    private Context context;
    /**
     * Keys into groupedItems, one per group, in the same order as headers.
     */
    private List<String> headerKeys;
    private List<DeliveryOrder> headers;
    private Map<String, List<DeliveryItem>> groupedItems;
    private LayoutInflater inflater;
    public DeliveryExpandableAdapter(
        Context mContext, Map<String,
        List<DeliveryItem>> listDataChild,
        LayoutInflater mInflater,
        List<String> headerKeys,
        List<DeliveryOrder> headers) {
        this.context = mContext;
        this.groupedItems = listDataChild;
        this.inflater = mInflater;
        this.headerKeys = headerKeys;
        this.headers = headers;
        // The counts below use the constructor arguments captured here, while the view builders
        // read the fields; both refer to the same objects.
        setDataSource(new ExpandableDataSource() {
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
                return createChildView(groupPosition, childPosition, view, viewGroup);
            }


            @Override
            public int getGroupCount() {
                // The group count follows headers, yet children are looked up through headerKeys,
                // so headerKeys needs at least as many entries as headers.
                return headers.size();
            }


            @Override
            public int getChildrenCount(int groupPosition) {
                // A key with no list in the map throws NullPointerException here; an empty list
                // gives a group with no children.
                return listDataChild.get(headerKeys.get(groupPosition)).size();
            }


            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
                return createGroupView(groupPosition, isExpanded,view, viewGroup);
            }
        });
    }

    private String formatDate(Long millis) {
        // Builds a new formatter on each call in the device's default time zone; for example 0 ms
        // gives 01-01-1970 where that zone is UTC.
        return "" + new SimpleDateFormat("dd-MM-yyyy").format(new Date(millis));
    }

    private View createChildView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            // A new row is inflated and its views are looked up once; the holder is stored under
            // the layout id as tag key, so recycled rows skip findViewById.
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delivery_summary_exp_list_item, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.productName = (TextView) view.findViewById(R.id.productName);
            childViewHolder.orderedQty = (TextView) view.findViewById(R.id.orderedQty);
            childViewHolder.deliveredQty = (TextView) view.findViewById(R.id.deliveredQty);
            childViewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
            view.setTag(R.layout.delivery_summary_exp_list_item, childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag(R.layout.delivery_summary_exp_list_item);
        }
        DeliveryItem deliveryItem = this.groupedItems.get(this.headerKeys.get(groupPosition)).get(childPosition);
        // Only the first child of each group shows the column header row; recycled rows keep their
        // old visibility, so both branches are needed.
        if (childPosition == 0) {
            childViewHolder.headerLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.headerLayout.setVisibility(View.GONE);
        }
        childViewHolder.productName.setText(deliveryItem.getProdName());
        // String.valueOf keeps a numeric quantity from reaching setText(int), which takes a string
        // resource id.
        childViewHolder.orderedQty.setText(String.valueOf(deliveryItem.getOrderQty()));
        childViewHolder.deliveredQty.setText(String.valueOf(deliveryItem.getServicedQty()));
        return view;
    }


    private View createGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Group rows reuse the given view but look up their three TextViews on every call.
            view = this.inflater.inflate(R.layout.delivery_summary_list_header_item, viewGroup, false);
        }
        TextView invoiceNumberText = (TextView) view.findViewById(R.id.invoiceNumber);
        TextView lineCountText = (TextView) view.findViewById(R.id.lineCount);
        TextView deliveryDateText = (TextView) view.findViewById(R.id.deliveryDate);
        // Filling is skipped when headers is empty, in which case getGroupCount is zero anyway.
        if (!this.headers.isEmpty()) {
            invoiceNumberText.setText(this.headers.get(groupPosition).getOrderNo());
            lineCountText.setText(String.valueOf(this.headers.get(groupPosition).getOrderedLineCount()));
            // The order date is held as epoch milliseconds in a string; non-numeric text makes
            // Long.parseLong throw NumberFormatException.
            deliveryDateText.setText(formatDate(Long.parseLong(this.headers.get(groupPosition).getOrderDt())));
        }
        return view;
    }

    private final class ChildViewHolder {
        private TextView deliveredQty;
        private LinearLayout headerLayout;
        private TextView orderedQty;
        private TextView productName;

    }
}
