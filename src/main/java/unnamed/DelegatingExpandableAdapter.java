package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Expandable list adapter that takes its group and child counts and views from an
 * {@link ExpandableDataSource} set by the subclass.
 */
public abstract class DelegatingExpandableAdapter extends BaseExpandableListAdapter {

    private ExpandableDataSource dataSource;

    /**
     * Supplies the counts and views of an expandable list.
     */
    public interface ExpandableDataSource {

        /** @return the number of groups. */
        int getGroupCount();

        /** @return the number of children of the group at groupPosition. */
        int getChildrenCount(int groupPosition);

        /** @return the view of the group at groupPosition. */
        View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

        /** @return the view of a child row. */
        View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
    }

    /**
     * Sets the source of the list's counts and views.
     *
     * @param dataSource the data source
     */
    public void setDataSource(ExpandableDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getGroupCount() {
        return dataSource == null ? 0 : dataSource.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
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
        return dataSource.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return dataSource.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
