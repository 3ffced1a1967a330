/*
 * Feeds an expandable list of previous orders: each group row summarises one order from the orders
 * list, and its children are the products stored under the matching header in the map. The
 * constructor hands DelegatingExpandableAdapter a data source whose counts come from headers and
 * the map and whose views come from createGroupView and createChildView. Group position n reads
 * both headers.get(n) and orders.get(n), so the two lists must keep the same order and length.
 * setInflater must be called before any row is drawn, since both view builders use the inflater
 * and nothing else sets it.
 */
package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Map;

public class PreviousOrderExpandableAdapter extends DelegatingExpandableAdapter {
    /**
     * Product lists keyed by header text; every header must have an entry, or getChildrenCount
     * throws NullPointerException.
     */
    private Map<String, List<OrderProduct>> subItemsByHeader;
    private List<String> headers;
    /**
     * One order per header, matched by index with headers.
     */
    private List<OrderProduct> orders;
    private LayoutInflater inflater;

    public PreviousOrderExpandableAdapter(final List<String> strings, final Map<String, List<OrderProduct>> orderProductMap,
                                          final List<OrderProduct> orderList) {
        this.headers = strings;
        this.subItemsByHeader = orderProductMap;
        this.orders = orderList;

            super.setDataSource(new DelegatingExpandableAdapter.ExpandableDataSource() {
            @Override
            public int getGroupCount() {
                return headers.size();
            }

            @Override
            public int getChildrenCount(final int groupPosition) {
                // Reads the constructor's map argument, the same object held in subItemsByHeader;
                // a header at group 2 with three products gives 3.
                return orderProductMap.get(headers.get(groupPosition)).size();
            }

            @Override
            public View getGroupView(final int groupPosition, final boolean isExpanded,
                                        final View convertView, final ViewGroup parent) {
                return createGroupView(groupPosition, isExpanded, convertView, parent);
            }

            @Override
            public View getChildView(final int groupPosition, final int childPosition,
                                        final boolean isLastChild, final View convertView,
                                        final ViewGroup parent) {
                return createChildView(groupPosition, childPosition, convertView, parent);
            }
        });
    }

    private View createGroupView(final int groupIndex, final boolean arePropCombined, final View convertView, final ViewGroup parent) {
        final GroupViewHolder viewHolder;
        final View view;

        // A new row finds its TextViews once and stores the holder as a tag keyed by the layout
        // id; a recycled row gets its holder back from that tag and skips the lookups.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            view = inflater.inflate(R.layout.previous_order_main_list_item, parent, false);
            viewHolder.setDate((TextView) view.findViewById(R.id.prev_order_date_txt));
            viewHolder.setInvoice((TextView) view.findViewById(R.id.prev_ord_invoice_txt));
            viewHolder.setItemCount((TextView) view.findViewById(R.id.prev_ord_noof_item_txt));
            viewHolder.setValue((TextView) view.findViewById(R.id.prev_ord_values_txt));
            // The prev_ord_status_txt view is held as productCode and shows the product code, not
            // a status.
            viewHolder.setProductCode((TextView) view.findViewById(R.id.prev_ord_status_txt));
            view.setTag(R.layout.previous_order_main_list_item, viewHolder);
        } else {
            view = convertView;
            viewHolder = (GroupViewHolder) view.getTag(R.layout.previous_order_main_list_item);
        }
        bindGroupView(viewHolder, groupIndex);
        return view;
    }

    private View createChildView(final int groupIndex, final int childIndex, final View convertView, final ViewGroup parent) {
        // Each child row is inflated and its views looked up afresh on every call.
        final ChildViewHolder viewHolder = new ChildViewHolder();
        final View view = inflater.inflate(R.layout.previous_order_sub_list_item, parent, false);
        viewHolder.setDate((TextView) view.findViewById(R.id.prev_order_date_txt));
        viewHolder.setInvoice((TextView) view.findViewById(R.id.prev_ord_invoice_txt));
        viewHolder.setItemCount((TextView) view.findViewById(R.id.prev_ord_noof_item_txt));
        viewHolder.setValue((TextView) view.findViewById(R.id.prev_ord_values_txt));
        viewHolder.setStatus((TextView) view.findViewById(R.id.prev_ord_status_txt));
        viewHolder.setHeaderLayout((LinearLayout) view.findViewById(R.id.headerLayout));

        // The product list is found through the group's header, so childIndex indexes that
        // header's list.
        bindChildView(viewHolder, childIndex, subItemsByHeader.get(headers.get(groupIndex)));
        return view;
    }

    private void bindChildView(final ChildViewHolder viewHolder, final int position, final List<OrderProduct> products) {
        try {
            // Only the first child, position 0, shows the column header row; later children hide
            // it with GONE so it takes no space.
            if (position <= 0) {
                viewHolder.getHeaderLayout().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getHeaderLayout().setVisibility(View.GONE);
            }
            // Fields land in views whose ids name other things: quantity in the item-count view,
            // order value as a price in the status view, product name in invoice, product code in
            // date and UOM id in value.
            viewHolder.getItemCount().setText(String.valueOf(products.get(position).getTotQty()));
            AppUtils.getInstance().setPriceText(viewHolder.getStatus(), products.get(position).getOrderValue().doubleValue());
            viewHolder.getInvoice().setText(String.valueOf(products.get(position).getProdName()));
            viewHolder.getDate().setText(products.get(position).getProdCode());
            viewHolder.getValue().setText(products.get(position).getUomId());
        } catch (Exception e) {
            // Any failure, such as a null order value or an index past the list end, is logged
            // instead of thrown, leaving the row with whatever was set before it.
            SalesHelper.getInstance().logException(PreviousOrderExpandableAdapter.class.getSimpleName(), "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    private void bindGroupView(final GroupViewHolder viewHolder, final int position) {
        // Blanks the value, product code and date first so a recycled row does not keep another
        // order's text in them if a later step throws.
        viewHolder.getValue().setText("");
        viewHolder.getProductCode().setText("");
        viewHolder.getDate().setText("");
        try {
            // ORing in UNDERLINE_TEXT_FLAG keeps the other paint flags and changes nothing on a
            // recycled row that already has it.
            viewHolder.getInvoice().setPaintFlags(viewHolder.getInvoice().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.getInvoice().setText(String.valueOf(orders.get(position).getOrderNo()));
            viewHolder.getItemCount().setText(String.valueOf(orders.get(position).getNoOfItems()));
            // The order value is read through doubleValue, so a null value throws here and the
            // value, product code and date stay blank.
            AppUtils.getInstance().setPriceText(viewHolder.getValue(), orders.get(position).getOrderValue().doubleValue());
            viewHolder.getProductCode().setText(orders.get(position).getProdCode());
            // orderDate must hold a decimal long. Otherwise NumberFormatException is caught below
            // and the date is left blank.
            final String date = DateUtils.formatDate(Long.parseLong(orders.get(position).getOrderDate()), "dd/MM/yyyy");
            viewHolder.getDate().setText(date);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(PreviousOrderExpandableAdapter.class.getSimpleName(), "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    /**
     * Must be called before the list draws any row; the constructor leaves inflater null.
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Caches a group row's views; one instance lives in the tag of each inflated group row.
     */
    private final class GroupViewHolder {
        private TextView date;
        private TextView invoice;
        private TextView itemCount;
        private TextView value;
        private TextView productCode;

        public TextView getDate() {
            return date;
        }

        public void setDate(TextView date) {
            this.date = date;
        }

        public TextView getInvoice() {
            return invoice;
        }

        public void setInvoice(TextView invoice) {
            this.invoice = invoice;
        }

        public TextView getItemCount() {
            return itemCount;
        }

        public void setItemCount(TextView itemCount) {
            this.itemCount = itemCount;
        }

        public TextView getValue() {
            return value;
        }

        public void setValue(TextView value) {
            this.value = value;
        }

        public TextView getProductCode() {
            return productCode;
        }

        public void setProductCode(TextView productCode) {
            this.productCode = productCode;
        }
    }

    /**
     * Per-row view cache for children; status is the prev_ord_status_txt view, and headerLayout is
     * the column header shown only on the first child.
     */
    private final class ChildViewHolder {
        private TextView date;
        private TextView invoice;
        private TextView itemCount;
        private TextView value;
        private TextView status;
        private LinearLayout headerLayout;

        public LinearLayout getHeaderLayout() {
            return headerLayout;
        }

        public void setHeaderLayout(LinearLayout headerLayout) {
            this.headerLayout = headerLayout;
        }

        public TextView getDate() {
            return date;
        }

        public void setDate(TextView date) {
            this.date = date;
        }

        public TextView getInvoice() {
            return invoice;
        }

        public void setInvoice(TextView invoice) {
            this.invoice = invoice;
        }

        public TextView getItemCount() {
            return itemCount;
        }

        public void setItemCount(TextView itemCount) {
            this.itemCount = itemCount;
        }

        public TextView getValue() {
            return value;
        }

        public void setValue(TextView value) {
            this.value = value;
        }

        public TextView getStatus() {
            return status;
        }

        public void setStatus(TextView status) {
            this.status = status;
        }
    }
}
