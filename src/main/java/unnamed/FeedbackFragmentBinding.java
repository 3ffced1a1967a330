/*
 * Data-binding class for a feedback layout that only looks up its views and has no bound
 * variables. The constructor maps the inflated view tree into an array using the id-to-slot table.
 * The private constructor casts each slot to its view type and hands the views to
 * FeedbackLayoutBinding. Dirty flags only track whether executeBindings has run since the last
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class FeedbackFragmentBinding extends FeedbackLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the slot in the bindings array that the private constructor reads; a changed
     * slot number needs the matching index and cast there changed too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so bindings count as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.layoutFirst, 1);
        sViewsWithIds.put(R.id.feedback_spinner, 2);
        sViewsWithIds.put(R.id.feed_store_radio_grp, 3);
        sViewsWithIds.put(R.id.radio_feedback_btn, 4);
        sViewsWithIds.put(R.id.radio_store_visible_btn, 5);
        sViewsWithIds.put(R.id.feedback_camera_img, 6);
        sViewsWithIds.put(R.id.layoutSecond, 7);
        sViewsWithIds.put(R.id.feedback_edt_txt, 8);
        sViewsWithIds.put(R.id.imgPreview, 9);
        sViewsWithIds.put(R.id.imgPreviewHolder, 10);
        sViewsWithIds.put(R.id.txtEmpty, 11);
        sViewsWithIds.put(R.id.layoutThird, 12);
        sViewsWithIds.put(R.id.feedback_submit_btn, 13);
    }

    public FeedbackFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        // 14 is the size of the bindings array: slot 0 for the root plus the thirteen ids in the
        // table.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables to bind, executing only clears the flags.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks work as pending so hasPendingBindings stays true until the next
            // executeBindings; requestRebind is called outside the lock.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never marks this binding dirty.
        return false;
    }

    private FeedbackFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root view, passed as rootLayout; each cast must match the view type in the
        // layout or a ClassCastException is thrown here.
        super(dataBindingComponent, view, 0, (RadioGroup) bindings[3], (ImageView) bindings[6], (EditText) bindings[8], (Spinner) bindings[2], (Button) bindings[13], (ImageView) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[1], (LinearLayout) bindings[7], (LinearLayout) bindings[12], (RelativeLayout) bindings[0], (RadioButton) bindings[4], (RadioButton) bindings[5], (TextView) bindings[11]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Invalidating at the end makes the first frame run executeBindings.
        invalidateAll();
    }
}
