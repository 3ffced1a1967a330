/*
 * Feeds an expandable list in which each CustomerRecord route is a group, and the SalesRecord list
 * stored under its route code in outletsByRoute supplies that group's children. The constructor
 * gives each route a bar color from ColorTemplate.MATERIAL_COLORS by position. It then installs an
 * ExpandableDataSource whose callbacks delegate to getGroupView5 and getChildView6. Both view
 * builders tint their initial badges with that same route color through createBadgeDrawable, so a
 * route's header and its children match. Every route code must have a list in the map, because the
 * child count looks it up with no null check.
 */
package unnamed;

import com.github.mikephil.charting.utils.ColorTemplate;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.github.mikephil.charting.utils.ColorTemplate;

public class RouteOutletAdapter extends DelegatingExpandableAdapter {
    private static final String TAG = RouteOutletAdapter.class.getSimpleName();
    private Context context;
    /**
     * Used for group headers; child rows get their own inflater from the context that is passed
     * in.
     */
    private LayoutInflater inflater = null;
    private List<CustomerRecord> routes;
    /**
     * Keyed by route code; the caller's map is kept by reference and read on every bind.
     */
    private Map<String, List<SalesRecord>> outletsByRoute;

    public RouteOutletAdapter(Context context, List<CustomerRecord> routes, Map<String, List<SalesRecord>> outletsByRoute) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.routes = routes;
        this.outletsByRoute = outletsByRoute;
        // The route records passed in are changed here, so the caller's CustomerRecord objects
        // carry the new bar colors afterwards.
        for (int position = 0; position < this.routes.size(); position++) {
            this.routes.get(position).setBarColor(colorFor(position));
        }
        setDataSource(new ExpandableDataSource() {
            @Override
            public int getGroupCount() {
                return routes.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // A route code missing from the map makes get return null, and size() then throws.
                return outletsByRoute.get(routes.get(groupPosition).getRouteCode()).size();
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded,
                                       View convertView, ViewGroup parent) {
                return getGroupView5(groupPosition, isExpanded, convertView);
            }

            @Override
            public View getChildView(int groupPosition, final int childPosition,
                                       boolean isLastChild, View convertView,
                                       ViewGroup parent) {
                return getChildView6(groupPosition, childPosition, convertView, context);
            }
        });
    }

    /**
     * Wraps around the palette: with 5 colors, position 7 takes index 7 % 5 = 2. The first branch
     * only skips the modulo for positions inside the palette.
     */
    private int colorFor(int position) {
        int[] colors = ColorTemplate.MATERIAL_COLORS;
        return position < colors.length
                ? colors[position]
                : colors[position % colors.length];
    }

    //ChildView
    private View getChildView6(int groupPosition, final int childPosition,
                                View convertView, Context context) {
        ChildViewHolder holder;
        // View-holder pattern: the holder is stored as a tag keyed by the layout id, so a recycled
        // row skips the findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mdt_dashboard_unbilled_child_item, null);
            holder = new ChildViewHolder();
            holder.initialBadge = convertView.findViewById(R.id.tvOutletsInitial);
            holder.retailerName = convertView.findViewById(R.id.billed_retailer_name_txt);
            holder.unbilledCount = convertView.findViewById(R.id.unbill_retailer_count_txt);
            holder.unbilledDays = convertView.findViewById(R.id.tvUnbilledDays);
            holder.serialNumber = convertView.findViewById(R.id.tvserialNum);
            convertView.setTag(R.layout.mdt_dashboard_unbilled_child_item, holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag(R.layout.mdt_dashboard_unbilled_child_item);
        }

        // Looked up again on every bind, so the map must still hold the route's list when the row
        // is drawn.
        List mBeatUnbilledCount = outletsByRoute.get(routes.get(groupPosition).getRouteCode());

        holder.initialBadge.setVisibility(View.GONE);
        String customerNamechar = "";
        // Shows the upper-cased customer name, or the customer code when the name is empty;
        // substring(0, 1) then needs the code to be non-empty.
        if (!((SalesRecord) mBeatUnbilledCount.get(childPosition)).getCustomerName().isEmpty()) {
            holder.retailerName.setText(((SalesRecord) mBeatUnbilledCount.get(childPosition)).getCustomerName().toUpperCase(Locale.getDefault()));
            customerNamechar = ((SalesRecord) mBeatUnbilledCount.get(childPosition)).getCustomerName().substring(0, 1);
        } else {
            holder.retailerName.setText(((SalesRecord) mBeatUnbilledCount.get(childPosition)).getCustomerCode().toUpperCase(Locale.getDefault()));
            customerNamechar = ((SalesRecord) mBeatUnbilledCount.get(childPosition)).getCustomerCode().substring(0, 1);
        }
        if (holder.initialBadge.getVisibility() == View.VISIBLE) {
            holder.initialBadge.setText(customerNamechar.toUpperCase(Locale.getDefault()));
            holder.initialBadge.setBackground(createBadgeDrawable(groupPosition));
        }
        SalesHelper.getInstance().logInfo(TAG, "getChildView: " + ((SalesRecord) mBeatUnbilledCount.get(childPosition)).getLastbillDate());
        // lastbillDate must be a decimal count of milliseconds; Long.parseLong throws on anything
        // else, and that exception is not caught here.
        Date lastBild = DateUtils.fromMillis(Long.parseLong(((SalesRecord) mBeatUnbilledCount.get(childPosition)).getLastbillDate()));
        Date currentDate = Calendar.getInstance().getTime();
        // The number of days between the last bill and now is shown in unbilledDays.
        Integer noOfDays = DateUtils.daysBetween(lastBild, currentDate);
        holder.unbilledDays.setText(String.valueOf(noOfDays));
        // The same raw string is formatted as dd/MM/yyyy into unbilledCount; a failure is only
        // logged and leaves that text view unchanged.
        try {
            holder.unbilledCount.setText(DateUtils.formatDate(((SalesRecord) mBeatUnbilledCount.get(childPosition)).getLastbillDate(), "dd/MM/yyyy"));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getChildView: e" + e.getMessage(), e);
        }
        holder.serialNumber.setVisibility(View.VISIBLE);
        // The int addition runs before the string concatenation, so child 0 shows "1. ".
        holder.serialNumber.setText(childPosition + 1 + ". ");

        return convertView;
    }


    /**
     * Returns null if the resource can't be loaded; a tint failure is logged and the untinted
     * drawable is returned.
     */
    private Drawable createBadgeDrawable(int groupPosition) {
        Drawable circle = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
        if (circle != null) {
            try {

                SalesHelper.tintDrawable(circle, routes.get(groupPosition).getBarColor());
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "Exception : " + e.getMessage(), e);
            }
        }
        return circle;
    }

    private final class ChildViewHolder {
        private TextView serialNumber, initialBadge,unbilledDays,unbilledCount, retailerName;

    }

    //ParentView
    private View getGroupView5(int groupPosition, boolean isExpanded,
                                View convertView) {
        // No view holder here: the four views are looked up on every call, recycled or not.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mdt_dashboard_billed_unbilled_parent_header, null);

        }

        TextView header_beat_name_txt = convertView.findViewById(R.id.header_beat_name_txt);
        ImageView indicatorimage = convertView.findViewById(R.id.indicatorimage);
        TextView initialBadge = convertView.findViewById(R.id.tvBeatsInitial);
        TextView mTotalOutletCount = (TextView) convertView
                .findViewById(R.id.beat_total_txt);

        // A missing route entry is caught and logged, so the count text keeps its previous value
        // instead of throwing out of the list.
        try {
            int size = outletsByRoute.get(routes.get(groupPosition).getRouteCode()).size();

            mTotalOutletCount.setText(size + " " + context.getString(R.string.outlets));

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getGroupView: " + e.getMessage(), e);
        }

        // The route name and badge are filled only when the badge view is visible in the inflated
        // layout; the name falls back to the route code when empty.
        if (initialBadge.getVisibility() == View.VISIBLE) {

            String customerNamechar = "";
            if (!routes.get(groupPosition).getRouteName().isEmpty()) {
                customerNamechar = routes.get(groupPosition).getRouteName().substring(0, 1).toUpperCase(Locale.getDefault());
                header_beat_name_txt.setText(routes.get(groupPosition).getRouteName().toUpperCase(Locale.getDefault()));
            } else {
                customerNamechar = routes.get(groupPosition).getRouteCode().substring(0, 1).toUpperCase(Locale.getDefault());
                header_beat_name_txt.setText(routes.get(groupPosition).getRouteCode().toUpperCase(Locale.getDefault()));
            }
            initialBadge.setText(customerNamechar);
            initialBadge.setBackground(createBadgeDrawable(groupPosition));
        }


        // The indicator shows the bottom drawable while expanded and the right drawable while
        // collapsed.
        if (isExpanded)
            indicatorimage.setImageResource(R.drawable.bottom);
        else
            indicatorimage.setImageResource(R.drawable.right);
        return convertView;
    }

    /**
     * Replaces only the inflater used for group headers.
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }
}
