/*
 * Feeds an ExpandableListView with one text row per group string and, under it, one text row per
 * string in the list that the children map holds for that group. Rows come from Android's stock
 * single-text layouts and reuse convertView when the list passes one, and positions double as ids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Distributors as groups, each with its salesmen as children.
 */
public class SalesmanReportAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groups;
    /**
     * Keyed by the group string itself, so two groups with equal names share one child list.
     */
    private final HashMap<String, List<String>> children;
    private LayoutInflater inflater;

    /** Groups are the distributors; children maps each to its salesmen. */
    public SalesmanReportAdapter(Context context, List<String> groups, HashMap<String, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @param inflater inflates the group and child rows
     */
    public void setLayoutInflater(LayoutInflater inflater) {
        // Replaces the inflater set in the constructor; only rows inflated after this call use it.
        this.inflater = inflater;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in children counts as zero children, so an unmatched distributor
        // shows no rows when expanded.
        List<String> list = children.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart in each group, so the first child of every group has id 0;
        // hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its text1 label is rewritten.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
