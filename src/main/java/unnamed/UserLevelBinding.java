/*
 * Binds a filter-list layout to two variables: a TaskViewModel list adapter, observed as local
 * field 0, and a HeaderModel. Setters and field changes set bits in mDirtyFlags under the object
 * lock and request a rebind. executeBindings takes and clears those bits, then attaches the title
 * click listener and feeds the adapter to both recycler views. Title clicks come back through
 * onClick, which passes the current adapter to the header model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class UserLevelBinding extends FilterListBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 11 are found by id; slots 0 to 3 (the scroll view, the two recycler views and
        // the title text) have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 4);
        sViewsWithIds.put(R.id.usr_selection, 5);
        sViewsWithIds.put(R.id.img, 6);
        sViewsWithIds.put(R.id.spinner_layout, 7);
        sViewsWithIds.put(R.id.user_level_spinner, 8);
        sViewsWithIds.put(R.id.selected_title, 9);
        sViewsWithIds.put(R.id.layout1, 10);
        sViewsWithIds.put(R.id.no_data, 11);
    }

    private final NestedScrollView mScrollView;
    private final TextView mTitleText;
    private final View.OnClickListener mOnClickListener;
    /**
     * Bit 1 marks the list adapter, bit 2 the header model and bit 4 a full invalidation; all bits
     * stay set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public UserLevelBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModel(TaskViewModel ViewModelLv1, int fieldId) {
        // Only a whole-object change (field id 0) marks the adapter dirty; changes to single
        // properties are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setListAdapter(TaskViewModel listAdapter) {
        // Registers the adapter as observed field 0 so that its change notifications reach
        // onFieldChange.
        updateRegistration(0, listAdapter);
        this.listAdapter = listAdapter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(HeaderModel headerModel) {
        this.headerModel = headerModel;
        synchronized (this) {
            // Bit 2 alone changes no view in executeBindings; the header model is read only when
            // the title is clicked.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TaskViewModel listAdapter = this.listAdapter;
        // Mask 5 covers bits 1 and 4, so the lists rebind after an adapter change or a full
        // invalidation, but not after a header-model change alone.
        boolean javaLangObjectNull = (dirtyFlags & 5L) != 0L;
        // Only invalidateAll sets bit 4, so the listener is attached on the initial binding.
        if ((dirtyFlags & 4L) != 0L) {
            this.mTitleText.setOnClickListener(mOnClickListener);
        }
        if (javaLangObjectNull) {
            HeaderModel.bindPrimaryList(primaryRecyclerView, listAdapter);
            HeaderModel.bindSecondaryList(secondaryRecyclerView, listAdapter);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        TaskViewModel ViewModelLv1 = this.listAdapter;
        HeaderModel presenter = this.headerModel;
        // With no header model a click does nothing; the source id is never checked.
        boolean flag = presenter != null;
        if (flag) {
            presenter.onSelectionClick(ViewModelLv1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the pending bits collapse to 4, which also triggers the
            // list rebind through mask 5.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (127 == variableId) {
            setListAdapter((TaskViewModel) variable);
        } else if (128 == variableId) {
            setHeaderModel((HeaderModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TaskViewModel) object, fieldId);
        }
        return false;
    }

    private UserLevelBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        super(bindingComponent, view, 1, (ConstraintLayout) object[4], (ImageView) object[6], (ConstraintLayout) object[10], (AppCompatTextView) object[11], (RecyclerView) object[1], (AppCompatTextView) object[9], (RecyclerView) object[2], (ConstraintLayout) object[7], (AppCompatSpinner) object[8], (AppCompatTextView) object[5]);
        this.mScrollView = (NestedScrollView) object[0];
        this.mScrollView.setTag(null);
        this.mTitleText = (TextView) object[3];
        this.mTitleText.setTag(null);
        primaryRecyclerView.setTag(null);
        secondaryRecyclerView.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that executeBindings has a listener to attach.
        mOnClickListener = new ClickHandler(this,1);
        invalidateAll();
    }
}
