/*
 * Backs an expandable list in which group position i is the i-th month key and its children are
 * that key's entries in the map. Row views are inflated once and reused through convertView. Group
 * rows show the month and its holiday count and open themselves; child rows show a holiday's
 * display date and description and can't be selected.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;

import java.util.List;
import java.util.Map;

/**
 * The year's holidays grouped by month: one group per month key, in the order of the key list,
 * with that month's holidays as its children.
 */
public class HolidayListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "HolidayListAdapter";

    private final Context context;
    /**
     * Sets the group order: position i in this list is group position i.
     */
    private final List<String> monthKeys;
    /**
     * A month with no entry in this map counts as having no holidays.
     */
    private final Map<String, List<HolidayItem>> holidaysByMonth;

    /**
     * @param monthKeys       the month names in the order they are shown
     * @param holidaysByMonth the holidays of each month, keyed by the month name
     */
    public HolidayListAdapter(Context context, List<String> monthKeys, Map<String, List<HolidayItem>> holidaysByMonth) {
        // The caller's list and map are kept, not copied, so later changes to them show up in the
        // counts and rows.
        this.context = context;
        this.monthKeys = monthKeys;
        this.holidaysByMonth = holidaysByMonth;
    }

    @Override
    public int getGroupCount() {
        return monthKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // E.g. a month mapped to three holidays gives 3, and a key missing from the map gives 0.
        List<HolidayItem> items = holidaysByMonth.get(monthKeys.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return monthKeys.get(groupPosition);
    }

    @Override
    public HolidayItem getChild(int groupPosition, int childPosition) {
        return holidaysByMonth.get(monthKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across months; hasStableIds returns false,
        // so the list does not rely on them across data changes.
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
        // Inflates a row only when no recycled one is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.holiday_month_item, parent, false);
        }
        // The count text is the month's child count, e.g. "2" for two holidays.
        String month = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.month_name_txt)).setText(month);
        ((TextView) convertView.findViewById(R.id.holiday_count_txt)).setText(String.valueOf(getChildrenCount(groupPosition)));
        // Taps on a month are consumed by the screen, so every month shows its holidays open.
        if (!isExpanded && parent instanceof ExpandableListView) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.holiday_list_item, parent, false);
        }
        HolidayItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.holiday_date_txt)).setText(item.getDisplayDate());
        ((TextView) convertView.findViewById(R.id.holiday_desc_txt)).setText(item.getDescription());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Holiday rows report as not selectable, so child taps aren't treated as selections.
        return false;
    }
}
