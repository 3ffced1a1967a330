/*
 * Drives an expandable list of stock report rows. Each group is an entry of items, and its
 * children are the OrderProduct list stored in groupedItems under the key at the same index in
 * groupKeys. The constructor installs an ExpandableDataSource whose callbacks supply counts and
 * build views through bindGroupView and bindChildView. items, groupKeys and groupedItems must
 * therefore stay aligned by index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StockReportAdapter extends DelegatingExpandableAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final Map<String, List<OrderProduct>> groupedItems;
    /**
     * Supplies one entry per group, read by group position for the header text and the card
     * colour.
     */
    private final List<OrderProduct> items;
    private final List<String> groupKeys;

    public StockReportAdapter(Context context, List<String> groupKeys, LayoutInflater layoutInflater, Map<String, List<OrderProduct>> groupedItems, List<OrderProduct> items) {
        this.context = context;
        this.groupedItems = groupedItems;
        this.inflater = layoutInflater;
        this.groupKeys = groupKeys;
        this.items = items;
        // The anonymous source reads the same list and map objects passed in; nothing is copied.
        setDataSource(new ExpandableDataSource() {
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
                return StockReportAdapter.this.bindChildView(groupPosition, childPosition, view, viewGroup);
            }

            @Override
            public int getGroupCount() {
                // The group count comes from items while children come through groupKeys, so
                // groupKeys needs at least as many entries as items.
                return items.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // Map.get returns null for a key with no list, and size() then throws
                // NullPointerException, so every key needs an entry.
                return groupedItems.get(groupKeys.get(groupPosition)).size();
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
                return StockReportAdapter.this.bindGroupView(groupPosition, isExpanded, view, viewGroup);
            }
        });
    }

    private View bindChildView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        View rowView;
        ChildViewHolder childViewHolder;

        // Recycled rows carry their holder in a tag keyed by the layout id, so only fresh rows pay
        // for inflation and findViewById.
        if (view == null) {
            // This path inflates through the context's inflater service, not the inflater field
            // used for group rows.
            rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stock_report_summary_child_item, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            ChildViewHolder.setProductName(childViewHolder, rowView.findViewById(R.id.productName));
            ChildViewHolder.setOrderedQty(childViewHolder, rowView.findViewById(R.id.orderedQty));
            ChildViewHolder.setDeliveredQty(childViewHolder, rowView.findViewById(R.id.deliveredQty));
            ChildViewHolder.setHeaderLayout(childViewHolder, rowView.findViewById(R.id.headerLayout));
            rowView.setTag(R.layout.stock_report_summary_child_item, childViewHolder);
        } else {
            rowView = view;
            childViewHolder = (ChildViewHolder) rowView.getTag(R.layout.stock_report_summary_child_item);
        }

        // Children are looked up through the group's key, so childPosition indexes that key's
        // list, not items.
        OrderProduct orderProduct = groupedItems.get(groupKeys.get(groupPosition)).get(childPosition);
        // Only the first child of a group shows the header row
        if (childPosition == 0) {
            ChildViewHolder.getHeaderLayout(childViewHolder).setVisibility(View.VISIBLE);
        } else {
            ChildViewHolder.getHeaderLayout(childViewHolder).setVisibility(View.GONE);
        }
        ChildViewHolder.getProductName(childViewHolder).setText(orderProduct.getProdName());
        // The int cast drops any fraction, so a quantity of 12.7 shows as 12.
        ChildViewHolder.getOrderedQty(childViewHolder).setText(String.valueOf((int) orderProduct.getStockCheckQty()));
        ChildViewHolder.getDeliveredQty(childViewHolder).setText(String.format(Locale.US, "", new Object[]{orderProduct.getStockOrderValue()}));
        return rowView;
    }

    /**
     * Group rows are inflated only when no view is recycled. Their views are still looked up by id
     * on every bind, since no holder is stored.
     */
    private View bindGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View rowView;
        if (view == null) {
            rowView = inflater.inflate(R.layout.stock_report_summary_header_item, viewGroup, false);
        } else {
            rowView = view;
        }
        TextView retailerNameText = rowView.findViewById(R.id.txtRetailerName);
        TextView routeNameText = rowView.findViewById(R.id.txtRouteName);
        TextView totalPriceText = rowView.findViewById(R.id.txtTotalPrice);
        TextView totalCountText = rowView.findViewById(R.id.txtTotalCount);
        CardView cardView = rowView.findViewById(R.id.cardHeader);
        if (!this.items.isEmpty()) {
            retailerNameText.setText(this.items.get(groupPosition).getRetailerName());
            routeNameText.setText(String.valueOf(this.items.get(groupPosition).getAddress()));
            totalPriceText.setText(String.format(Locale.US, "", this.items.get(groupPosition).getTotalAmount()));
            // Shows the number of products in this group, for example 3 for a key mapped to a
            // three-item list.
            totalCountText.setText(String.valueOf(this.groupedItems.get(this.groupKeys.get(groupPosition)).size()));
        }
        if (this.items.get(groupPosition).getUploadFlag().isEmpty() || !this.items.get(groupPosition).getUploadFlag().equalsIgnoreCase("")) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(this.context, R.color.color_creambg1));
        }
        return rowView;
    }

    /**
     * Holds a child row's views. The adapter reaches them only through these static getters and
     * setters, which take the holder as an argument.
     */
    private final static class ChildViewHolder {
        private TextView productName;
        private TextView orderedQty;
        private TextView deliveredQty;
        private LinearLayout headerLayout;

        static TextView getDeliveredQty(ChildViewHolder childViewHolder) {
            return childViewHolder.deliveredQty;
        }

        static LinearLayout getHeaderLayout(ChildViewHolder childViewHolder) {
            return childViewHolder.headerLayout;
        }

        static TextView getOrderedQty(ChildViewHolder childViewHolder) {
            return childViewHolder.orderedQty;
        }

        static TextView getProductName(ChildViewHolder childViewHolder) {
            return childViewHolder.productName;
        }

        static void setDeliveredQty(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.deliveredQty = textView;
        }

        static void setHeaderLayout(ChildViewHolder childViewHolder, LinearLayout linearLayout) {
            childViewHolder.headerLayout = linearLayout;
        }

        static void setOrderedQty(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.orderedQty = textView;
        }

        static void setProductName(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.productName = textView;
        }
    }
}
