/*
 * Feeds an expandable list of retailer orders: group rows come from orders, child rows from
 * childrenMap looked up by the header string at the same group position. The constructor installs
 * an ExpandableDataSource whose callbacks forward to buildGroupView and buildChildView, so counts
 * come from headers and childrenMap while group text comes from orders. setInflater must be called
 * before any group row is built, and setListener before a share icon is tapped, because both
 * fields are used without null checks. Child rows reuse a ChildViewHolder stored on the row view;
 * group rows look up their views on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.util.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Expandable list of retailers. headers and orders are both indexed by group position. Every
 * header must have an entry in childrenMap, or getChildrenCount throws NullPointerException.
 */
public class DayPerformanceSummaryAdapter extends DelegatingExpandableAdapter {


    private final Context context;
    private final Map<String, List<OrderProduct>> childrenMap;
    private final List<String> headers;
    private final List<OrderProduct> orders;
    /**
     * Receives the group position when a share icon is tapped; stays null until setListener is
     * called.
     */
    private ShareClickListener listener;

    /**
     * Used only for group rows; child rows inflate through the context's LayoutInflater service
     * instead.
     */
    private LayoutInflater inflater;

    public DayPerformanceSummaryAdapter(
            final Context context,
            final List<String> headers,
            final Map<String, List<OrderProduct>> childrenMap,
            final List<OrderProduct> orders
    ) {
        this.context = context;

        this.headers = headers;

        this.childrenMap = childrenMap;

        this.orders = orders;
        setDataSource(new ExpandableDataSource() {
            @Override
            public int getChildrenCount(int position) {
                return childrenMap.get(headers.get(position)).size();
            }

            @Override
            public View getChildView(int position, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                return buildChildView(position, childPosition, convertView, parent);
            }

            @Override
            public int getGroupCount() {
                // Group count comes from headers, so orders needs at least as many entries or
                // buildGroupView fails on the missing index.
                return headers.size();
            }

            @Override
            public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
                return buildGroupView(position, isExpanded, convertView, parent);
            }
        });
    }

    private View buildChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.day_performance_summary_child_items,
                    parent, false);

            holder = new ChildViewHolder();
            holder.setNameView((TextView) convertView.findViewById(R.id.ordsum_pro_name));
            holder.setQuantityView((TextView) convertView.findViewById(R.id.ordsum_qty_txt));

            // The holder is tagged with the layout id as key, and read back with the same key when
            // a recycled row is handed back.
            convertView.setTag(R.layout.day_performance_summary_child_items, holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag(R.layout.day_performance_summary_child_items);
        }

        List<OrderProduct> currentChildren = this.childrenMap.get(headers.get(groupPosition));
        // The pattern # with US symbols prints a whole number without grouping separators,
        // rounding half to even, so 12.6 shows as 13 and 12.5 as 12.
        DecimalFormat decimalFormat = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));

        // A description of header, in any case, marks a summary row shown in bold; only the one
        // named Total New Retailer shows its value without the currency symbol.
        if (currentChildren.get(childPosition).getDescription().equalsIgnoreCase("header")) {
            holder.getNameView().setText(currentChildren.get(childPosition).getRetailerName());
            if (currentChildren.get(childPosition).getRetailerName().equalsIgnoreCase("Total New Retailer"))
                holder.getQuantityView().setText(decimalFormat.format(currentChildren.get(childPosition).getOrderValue()));
            else
                holder.getQuantityView().setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), String.valueOf(currentChildren.get(childPosition).getOrderValue())));
            holder.getNameView().setTypeface(null, Typeface.BOLD);
            holder.getQuantityView().setTypeface(null, Typeface.BOLD);
        } else {
            // Typefaces are set in both branches because a recycled row may still carry bold text
            // from a summary row.
            holder.getNameView().setTypeface(null, Typeface.NORMAL);
            holder.getQuantityView().setTypeface(null, Typeface.NORMAL);
            // A non-null retailer code goes on a second line under the name; a null code adds
            // nothing.
            String code = currentChildren.get(childPosition).getRetailerCode() != null ? "\n" + currentChildren.get(childPosition).getRetailerCode() : "";
            holder.getNameView().setText(String.format("%s%s", currentChildren.get(childPosition).getRetailerName(), code));
            // Rows described as new retailer show the bare rounded number; all others show the
            // currency symbol, a space, then String.valueOf of the value, so 12.5 stays 12.5.
            if (currentChildren.get(childPosition).getDescription().equalsIgnoreCase("new retailer"))
                holder.getQuantityView().setText(decimalFormat.format(currentChildren.get(childPosition).getOrderValue()));
            else
                holder.getQuantityView().setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), String.valueOf(currentChildren.get(childPosition).getOrderValue())));
        }

        return convertView;
    }

    private View buildGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.day_performance_summary_header, parent, false);
        }

        TextView dateView = (TextView) convertView.findViewById(R.id.header_date_txt);
        TextView orderNoTextView = (TextView) convertView.findViewById(R.id.order_no_txt);
        ImageView indicatorImageView = (ImageView) convertView.findViewById(R.id.ordersum_indicatorimage);
        ImageView shareImageView = (ImageView) convertView.findViewById(R.id.share_data_img);
        CardView orderSummaryHeaderCard = (CardView) convertView.findViewById(R.id.order_summary_header_card);

        dateView.setText(orders.get(groupPosition).getRetailerName());
        // A GRN status of Y in any case paints the card gray, anything else white; both colors are
        // set so a recycled card does not keep the wrong one, and a null status throws here.
        if (!orders.get(groupPosition).getGrnStatus().isEmpty() && orders.get(groupPosition).getGrnStatus().equalsIgnoreCase("Y"))
            orderSummaryHeaderCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.gray_line));
        else
            orderSummaryHeaderCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));

        orderNoTextView.setText(orders.get(groupPosition).getDistrCode());

        // The arrow drawable follows the expanded state each time the row is bound.
        indicatorImageView.setImageResource(isExpanded ? R.drawable.bottom : R.drawable.right);
        // A new click listener is set on every bind, so a recycled row reports its current group
        // position rather than the one it was first built for.
        shareImageView.setOnClickListener(v -> onShareClicked(groupPosition, v));
        return convertView;
    }

    private void onShareClicked(int position, View view) {
        listener.onShareClick(position);
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setListener(ShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the two text views of a child row so rebinding a recycled row avoids findViewById.
     */
    private final class ChildViewHolder {
        private TextView nameView;
        private TextView quantityView;

        public TextView getNameView() {
            return this.nameView;
        }

        public TextView getQuantityView() {
            return this.quantityView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public void setQuantityView(TextView quantityView) {
            this.quantityView = quantityView;
        }

    }
}
