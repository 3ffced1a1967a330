/*
 * Forwards every ExpandableListAdapter call to a wrapped delegate. Along the way it records each
 * group's expanded flag by position and restores visibility on recycled group views that carry a
 * marker tag. State is written from getGroupView and from the expand and collapse callbacks, each
 * time before the delegate is called.
 */
package unnamed;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.lantalio.productsfa.avl.R;

public class ExpandableAdapterWrapper extends BaseExpandableListAdapter {

    private final ExpandableListAdapter delegate;
    /**
     * Maps group position to the last expanded flag seen; positions never rendered or toggled are
     * absent.
     */
    private final SparseBooleanArray groupExpandedStates = new SparseBooleanArray();

    public ExpandableAdapterWrapper(ExpandableListAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return delegate.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return delegate.getChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        return delegate.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return delegate.getChildrenCount(groupPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return delegate.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return delegate.getCombinedGroupId(groupId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return delegate.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return delegate.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return delegate.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view tagged TRUE under the changed-visibility key is made visible
        // again. The tag is then cleared either way, so a later reuse of the same view does not
        // act on it twice.
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.fgelv_tag_changed_visibility);
            // The instanceof test also covers a null tag, so unboxing never throws.
            if (tag instanceof Boolean && (boolean) tag) {
                convertView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(R.id.fgelv_tag_changed_visibility, null);
        }
        // This stores the isExpanded value the list passed for this render, before the delegate
        // builds the view.
        groupExpandedStates.put(groupPosition, isExpanded);
        return delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return delegate.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // The state is updated before the delegate is notified; onGroupExpanded follows the same
        // order with true.
        groupExpandedStates.put(groupPosition, false);
        delegate.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        groupExpandedStates.put(groupPosition, true);
        delegate.onGroupExpanded(groupPosition);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }
}
