/*
 * Adapts one channel's beats to an ExpandableListView. Groups are the beats in list order, and
 * each group's children are the outlets listed in beatsByRoute under that beat's route code. Both
 * views reuse the recycled convertView when given one and refill every field. Names fall back to
 * safe text, null amounts show as zero, and initials get a circle colour chosen by position.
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
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The beats (routes) of one channel with their sales; each beat expands into its outlets and
 * their sales. beatsByRoute is keyed by route code and must hold a list for every beat.
 */
public class ChannelBeatAdapter extends BaseExpandableListAdapter {

    private final List<ChannelReport> beats;
    /**
     * Keyed by route code; a group's children are looked up by its beat's getRouteCode on every
     * call, so changing the map changes the children on the next refresh.
     */
    private final Map<String, List<ChannelReport>> beatsByRoute;
    /**
     * Not final, so setInflater can swap it; rows built afterwards use the new inflater.
     */
    private LayoutInflater inflater;

    /**
     * Shows beats as given; sorting the list and notifying reorders the groups.
     */
    public ChannelBeatAdapter(Context context, List<ChannelReport> beats, Map<String, List<ChannelReport>> beatsByRoute) {
        this.beats = beats;
        this.beatsByRoute = beatsByRoute;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the inflater the rows are made with.
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getGroupCount() {
        return beats.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A route code missing from the map gives zero children, so the group shows but cannot
        // expand into rows.
        List<ChannelReport> outlets = beatsByRoute.get(beats.get(groupPosition).getRouteCode());
        return outlets == null ? 0 : outlets.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beats.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return beatsByRoute.get(beats.get(groupPosition).getRouteCode()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not rely on ids
        // surviving a reorder of beats.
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
        // A recycled view keeps old text until each field below is set again, so every field must
        // be written on each call.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.market_outstanding_parent_header, parent, false);
        ChannelReport beat = beats.get(groupPosition);
        TextView initialText = view.findViewById(R.id.header_initial_text);
        TextView nameText = view.findViewById(R.id.salesmantext_name_txt);
        ImageView indicator = view.findViewById(R.id.indicatorimage);
        TextView outletsText = view.findViewById(R.id._bills_txt);
        TextView salesText = view.findViewById(R.id._Sales_txt);
        // A null route name becomes "", which leaves both the name and the initial blank instead
        // of throwing on substring.
        String name = beat.getRouteName() == null ? "" : beat.getRouteName();
        nameText.setText(name);
        initialText.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault()));
        // The circle colour follows the group position, so it changes if the beats list is
        // reordered.
        initialText.setBackground(AppUtils.getInstance().getCircleDrawable(groupPosition));
        outletsText.setText(beat.getNoOfOutlets());
        salesText.setText(formatAmount(beat.getSalesValue()));
        // The arrow shows bottom when expanded and right when collapsed.
        indicator.setImageResource(isExpanded ? R.drawable.bottom : R.drawable.right);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.mdt_dashboard_unbilled_child_item, parent, false);
        ChannelReport outlet = beatsByRoute.get(beats.get(groupPosition).getRouteCode()).get(childPosition);
        TextView initialText = view.findViewById(R.id.tvOutletsInitial);
        TextView nameText = view.findViewById(R.id.billed_retailer_name_txt);
        TextView invoicesText = view.findViewById(R.id.tvUnbilledDays);
        TextView salesText = view.findViewById(R.id.unbill_retailer_count_txt);
        // Falls back to the customer code when the name is null or empty; the initial below is the
        // first character of whichever was chosen.
        String name = outlet.getCustomerName() != null && !outlet.getCustomerName().isEmpty()
                ? outlet.getCustomerName() : outlet.getCustomerCode();
        nameText.setText(name.toUpperCase(Locale.getDefault()));
        initialText.setText(name.substring(0, 1).toUpperCase(Locale.getDefault()));
        // Colour follows childPosition, so the first outlet of each beat gets the same colour.
        initialText.setBackground(AppUtils.getInstance().getCircleDrawable(childPosition));
        invoicesText.setText(outlet.getNoOfInvoice());
        salesText.setText(formatAmount(outlet.getSalesValue()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private String formatAmount(Double amount) {
        AppUtils utils = AppUtils.getInstance();
        // A null amount shows as zero. The value is first cut to two decimals, then passed through
        // formatLitres, and the currency symbol and a space go in front.
        return utils.getCurrencySymbol() + " " + utils.formatLitres(utils.formatTwoDecimals(amount == null ? 0d : amount));
    }
}
