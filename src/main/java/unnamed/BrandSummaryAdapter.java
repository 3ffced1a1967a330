/*
 * Adapter for an expandable list that shows brands as groups and each brand's product order lines
 * as children. The anonymous ExpandableDataSource handed to DelegatingExpandableAdapter answers
 * counts from brands and brandProducts, and routes view requests to createGroupView and
 * createChildView. Children are found by the group's brand code. Group rows toggle their own
 * expansion on tap.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ProductOrderLine;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Map;

public class BrandSummaryAdapter extends DelegatingExpandableAdapter {

    private Context context;

    private List<ProductOrderLine> brands;

    private Map<String, List<ProductOrderLine>> brandProducts;

    private LayoutInflater inflater;

    public BrandSummaryAdapter(Context context, List<ProductOrderLine> brands,
                               Map<String, List<ProductOrderLine>> brandProducts) {
        this.context = context;
        this.brands = brands;
        this.brandProducts = brandProducts;
        // This source is what DelegatingExpandableAdapter consults; it reads the constructor
        // parameters, which are the same objects the fields hold.
        this.setDataSource(new ExpandableDataSource() {
            @Override
            public int getGroupCount() {
                return brands.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // Every brand in brands needs a list in brandProducts under its brand code; a
                // missing key gives null, and size() then throws NullPointerException.
                return brandProducts.get(brands.get(groupPosition).getBrandCode()).size();
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                     ViewGroup parent) {
                return BrandSummaryAdapter.this.createGroupView(groupPosition, isExpanded,
                        convertView, parent);
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                         ViewGroup parent) {
                return BrandSummaryAdapter.this.createChildView(groupPosition, childPosition, convertView,
                        parent);
            }
        });
    }

    private View createChildView(int groupPosition, int childPosition, View view,
                                 ViewGroup parent) {
        ChildViewHolder viewHolder;
        // A new row is inflated and its five text views are cached in a holder; a recycled row
        // returns its holder from the tag stored under the same layout id.
        if (view==null) {
            LayoutInflater layoutInflater= (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=layoutInflater.inflate(R.layout.brand_summary_expandable_menu, parent, false);
            viewHolder=new ChildViewHolder();
            viewHolder.productNameView =view.findViewById(R.id.productName);
            viewHolder.eaView=view.findViewById(R.id.ea);
            viewHolder.csView=view.findViewById(R.id.cs);
            viewHolder.orderValueView=view.findViewById(R.id.orderValue);
            viewHolder.totalProductsView=view.findViewById(R.id.totalProducts);
            view.setTag(R.layout.brand_summary_expandable_menu,viewHolder);
        } else {
            // Any recycled view must have been inflated here from the child layout; any other view
            // has no holder under this key.
            viewHolder= (ChildViewHolder) view.getTag(R.layout.brand_summary_expandable_menu);
        }
        // The child list is fetched again by brand code for each bound row, so counts and row
        // contents both come from brandProducts.
        List<ProductOrderLine> childList=brandProducts.get(brands.get(groupPosition).getBrandCode());
        viewHolder.productNameView.setText(childList.get(childPosition).getProdName());
        viewHolder.eaView.setText(String.valueOf(childList.get(childPosition).getEaOrderQty()));
        viewHolder.csView.setText(String.valueOf(childList.get(childPosition).getCsOrderQty()));
        viewHolder.totalProductsView.setText(String.valueOf(childList.get(childPosition).getTotalOrderedProducts()));
        // Order values are numeric strings. A null value clears the text view, and a
        // non-numeric one throws NumberFormatException.
        if(childList.get(childPosition).getOrderValue()!=null)
        {
            viewHolder.orderValueView.setText(AppUtils.getInstance()
                    .formatTwoDecimals(Double.parseDouble(childList.get(childPosition).getOrderValue())));
        } else {
            viewHolder.orderValueView.setText("");
        }
        return view;
    }

    private View createGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if(convertView == null) {
            // Group rows use the inflater field, so setInflater must be called before the list
            // first draws a group; child rows take an inflater from context instead.
            convertView = inflater.inflate(R.layout.brand_summary_expandable_head, parent, false);
            groupViewHolder= new GroupViewHolder();

            groupViewHolder.brandNameView = convertView.findViewById(R.id.brandName);
            groupViewHolder.eaView = convertView.findViewById(R.id.ea);
            groupViewHolder.csView = convertView.findViewById(R.id.cs);
            groupViewHolder.orderValueView = convertView.findViewById(R.id.orderValue);
            groupViewHolder.totalProductsView = convertView.findViewById(R.id.totalProducts);

            convertView.setTag(R.layout.brand_summary_expandable_head, groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag(R.layout.brand_summary_expandable_head);
        }
        // The same ProductOrderLine that labels the group supplies the brand code used to find its
        // children.
        ProductOrderLine headerItem = brands.get(groupPosition);

        groupViewHolder.brandNameView.setText(headerItem.getBrandName());
        groupViewHolder.totalProductsView.setText(headerItem.getTotalOrderedProducts()+"");
        groupViewHolder.eaView.setText(String.valueOf(headerItem.getEaOrderQty()));
        groupViewHolder.csView.setText(headerItem.getCsOrderQty());
        // Same order-value handling as createChildView: null clears the text, and a numeric string
        // is shown with two decimals.
        if(headerItem.getOrderValue()!=null)
        {
            groupViewHolder.orderValueView.setText(AppUtils.getInstance()
                    .formatTwoDecimals(Double.parseDouble(headerItem.getOrderValue())));
        } else {
            groupViewHolder.orderValueView.setText("");
        }

        // A new listener is attached on every bind and captures isExpanded as of this bind. A tap
        // therefore collapses a group that was drawn expanded and expands one that was drawn
        // collapsed.
        convertView.setOnClickListener(v -> toggleGroup(isExpanded, parent,
                groupPosition, v));
        return convertView;
    }

    /**
     * The parent must be an ExpandableListView or the cast throws ClassCastException; true asks
     * expandGroup to animate.
     */
    private static void toggleGroup(boolean isExpanded, ViewGroup parent, int groupPosition, View view) {
        if (isExpanded) {
            ((ExpandableListView) parent).collapseGroup(groupPosition);
        } else {
            ((ExpandableListView) parent).expandGroup(groupPosition, true);
        }
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Holders cache the found text views on each row's tag, so rebinding a recycled row skips
     * findViewById.
     */
    private final class ChildViewHolder {
        TextView productNameView;

        TextView eaView;

        TextView csView;

        TextView orderValueView;

        TextView totalProductsView;
    }

    private final class GroupViewHolder {
        TextView brandNameView;

        TextView eaView;

        TextView csView;

        TextView orderValueView;

        TextView totalProductsView;
    }
}
