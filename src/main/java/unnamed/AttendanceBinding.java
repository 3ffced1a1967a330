/*
 * Keeps the attendance screen's views in step with an observed AttendanceViewModel and sends three
 * button clicks to an AttendanceHelper. Setters and property-change callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, calls only the getters whose bits are set, and updates only the views that depend on them.
 * Bit 0x80 means a full refresh; invalidateAll sets it once at construction, and that pass also
 * installs the click listeners and the text watcher. The helper is read only when a button is
 * clicked.
 */
package unnamed;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binds the attendance screen to an AttendanceViewModel (observed) and an AttendanceHelper (used only
 * by clicks). Pending work is a bit set in mDirtyFlags; the flag mapping at the end of the class
 * names the low eight bits.
 */
public class AttendanceBinding extends FormViewBinding implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings has nothing of that kind to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to a fixed slot from 10 to 25
     * of the bindings array; the constructor uses slots 0 to 9 for the views whose content or
     * listeners are bound.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.attendanceRootLayout, 10);
        sViewsWithIds.put(R.id.calender_bg, 11);
        sViewsWithIds.put(R.id.current_date_txt, 12);
        sViewsWithIds.put(R.id.dateBarrier, 13);
        sViewsWithIds.put(R.id.digital_clock, 14);
        sViewsWithIds.put(R.id.attendance_spinner, 15);
        sViewsWithIds.put(R.id.startTimeRelt, 16);
        sViewsWithIds.put(R.id.clockImage1, 17);
        sViewsWithIds.put(R.id.endTimeRelt, 18);
        sViewsWithIds.put(R.id.clockImage2, 19);
        sViewsWithIds.put(R.id.attendance_cap_user_img, 20);
        sViewsWithIds.put(R.id.salesmanImage, 21);
        sViewsWithIds.put(R.id.leftGuideline, 22);
        sViewsWithIds.put(R.id.rightGuideline, 23);
        sViewsWithIds.put(R.id.middleGuideline, 24);
        sViewsWithIds.put(R.id.bottomGuideline, 25);
    }
    /**
     * Each of the three listeners carries the source id that onClick switches on; the constructor
     * shows which id each one gets.
     */
    private final View.OnClickListener timeClickListener;
    private final NestedScrollView scrollView;
    private final View.OnClickListener pictureClickListener;
    private final View.OnClickListener mapClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited header title back to the view model
            String headerTitle = TextViewBindingAdapter.getTextString(searchEdit);
            // If no view model is set when the text changes, the edit is dropped.
            AttendanceViewModel viewModel = primaryViewModel;
            if (viewModel != null) {
                viewModel.setHeaderTitle(headerTitle);
            }
        }
    };

    public AttendanceBinding(DataBindingComponent bindingComponent, View root) {
        // 26 is the total slot count, indices 0 through 25, which matches the highest index used
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AttendanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type expected at that position of the parent constructor;
        // slot 0, the scroll view, is not passed up and is kept in this class instead.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[20]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (Spinner) bindings[15]
            , (Button) bindings[7]
            , (Guideline) bindings[25]
            , (View) bindings[11]
            , (ImageView) bindings[17]
            , (ImageView) bindings[19]
            , (TextView) bindings[12]
            , (Barrier) bindings[13]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[5]
            , (EditText) bindings[6]
            , (Guideline) bindings[22]
            , (Guideline) bindings[24]
            , (RelativeLayout) bindings[3]
            , (Guideline) bindings[23]
            , (ImageView) bindings[21]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that let mapBindings locate these bound views in the inflated
        // layout.
        this.rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.submitButton.setTag(null);
        this.recyclerView.setTag(null);
        this.statusText.setTag(null);
        this.searchEdit.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.headerLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        timeClickListener = new ClickHandler(this, 3);
        pictureClickListener = new ClickHandler(this, 1);
        mapClickListener = new ClickHandler(this, 2);
        // Starts with a full refresh, so the first executeBindings fills every view and installs
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing. 0x80 is inside every mask that guards a view update,
                // so this one bit is enough to make every branch run.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use. Any set bit, including one added by a
        // property callback, means work is still pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is not a variable of this layout, and returning false tells the caller the
        // value was not taken.
        if (68 == variableId) {
            setPrimaryViewModel((AttendanceViewModel) variable);
        } else if (69 == variableId) {
            setSecondaryViewModel((AttendanceHelper) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled, which is the slot registered for the primary view model; any
        // other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onAttendanceChanged((AttendanceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onAttendanceChanged(AttendanceViewModel ViewModel, int fieldId) {
        // Maps each property id to its flag bit. Id 0 means the whole object changed and sets 0x1,
        // which rereads every getter. Returning true asks for a rebind; an unknown id returns
        // false and changes nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 106: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 110: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 43: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 86: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 23: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPrimaryViewModel(AttendanceViewModel PrimaryViewModel) {
        // Moves the slot-0 observation from the old model to the new one before the field is
        // replaced, so property changes on the old model no longer mark this binding dirty.
        updateRegistration(0, PrimaryViewModel);
        this.primaryViewModel = PrimaryViewModel;
        synchronized(this) {
            // 0x1 is part of every getter mask, so a new model rereads all values and reloads the
            // list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setSecondaryViewModel(AttendanceHelper SecondaryViewModel) {
        // The helper is not observed, and bit 0x2 is outside every mask that executeBindings
        // tests, so setting it refreshes no view; its value only matters when a button is clicked.
        this.secondaryViewModel = SecondaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step. Bits set by changes during this pass stay
        // for the next pass, and the view work below runs outside the lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one model even if another is set while it runs.
        AttendanceViewModel PrimaryViewModel = primaryViewModel;
        int goneVisibility = View.GONE;
        String startTime;
        String endTime;
        boolean notSubmitDone;
        String headerTitle;
        int submitDoneVisibility;

        // 0xfd is every flag except 0x2. Each per-value mask is 0x81 plus that value's own bit.
        // For example, startTime uses 0x89 = 0x80|0x8|0x1, so a full refresh, a new model or a
        // change to that one property causes a reread.
        if ((dirtyFlags & 0xfdL) != 0L) {
            startTime = (dirtyFlags & 0x89L) != 0L && PrimaryViewModel != null ? PrimaryViewModel.getStartTime() : null;
            endTime = (dirtyFlags & 0x91L) != 0L && PrimaryViewModel != null ? PrimaryViewModel.getEndTime() : null;
            if ((dirtyFlags & 0xa1L) != 0L && PrimaryViewModel != null) {
                headerTitle = PrimaryViewModel.getHeaderTitle();
            } else {
                headerTitle = null;
            }
            // 0xc5 adds isSubmitting (0x40) to the isSubmitDone mask (0x85) because the two side
            // buttons depend on both values. A null model counts as not done.
            if ((dirtyFlags & 0xc5L) != 0L) {
                boolean submitDone;
                if (PrimaryViewModel != null) {
                    submitDone = PrimaryViewModel.isSubmitDone();
                } else {
                    submitDone = false;
                }
                if ((dirtyFlags & 0x85L) != 0L) {
                    dirtyFlags |= submitDone ? 0x2000L : 0x1000L;
                }
                // Example: with submitDone false and 0x85 set, the result is GONE, so the root
                // layout, submit button and header stay hidden until the submission is done.
                submitDoneVisibility = (dirtyFlags & 0x85L) != 0L && !submitDone ? View.GONE : View.VISIBLE;
                notSubmitDone = !submitDone;
                if ((dirtyFlags & 0xc5L) != 0L) {
                    if (notSubmitDone) {
                        // These derived bits control the isSubmitting read below, so that value is
                        // fetched only while the submission is not done.
                        dirtyFlags |= 0x200L | 0x8000L;
                    } else {
                        dirtyFlags |= 0x100L | 0x4000L;
                    }
                }
            } else {
                submitDoneVisibility = View.VISIBLE;
                notSubmitDone = false;
            }
        } else {
            startTime = null;
            endTime = null;
            headerTitle = null;
            submitDoneVisibility = View.VISIBLE;
            notSubmitDone = false;
        }

        boolean submitting;
        boolean notSubmitting;
        // 0x200 and 0x8000 are always set together above, so either bit means notSubmitDone was
        // true in this pass.
        if ((dirtyFlags & 0x8200L) != 0L) {
            if (PrimaryViewModel != null) {
                submitting = PrimaryViewModel.isSubmitting();
            } else {
                submitting = false;
            }
            if ((dirtyFlags & 0x200L) != 0L) {
                notSubmitting = !submitting;
            } else {
                notSubmitting = false;
            }
        } else {
            submitting = false;
            notSubmitting = false;
        }

        // Once the submission is done, both submitting values are forced to false, so both side
        // buttons hide.
        long submitStateFlags = dirtyFlags & 0xc5L;
        int timeButtonVisibility;
        int mapButtonVisibility;
        if (submitStateFlags != 0L) {
            if (!notSubmitDone) {
                notSubmitting = false;
            }
            if (!notSubmitDone) {
                submitting = false;
            }
            if (submitStateFlags != 0L) {
                dirtyFlags |= notSubmitting ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0xc5L) != 0L) {
                dirtyFlags |= submitting ? 0x800L : 0x400L;
            }
            // Trace: done false and submitting true gives secondaryButton VISIBLE and backButton
            // GONE. Done false and submitting false gives the reverse. Done true hides both.
            timeButtonVisibility = submitting ? View.VISIBLE : goneVisibility;
            mapButtonVisibility = notSubmitting ? View.VISIBLE : View.GONE;
        } else {
            timeButtonVisibility = View.VISIBLE;
            mapButtonVisibility = View.VISIBLE;
        }

        if ((dirtyFlags & 0x85L) != 0) {
            this.rootLayout.setVisibility(submitDoneVisibility);
            this.submitButton.setVisibility(submitDoneVisibility);
            this.headerLayout.setVisibility(submitDoneVisibility);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.backButton.setVisibility(mapButtonVisibility);
            this.secondaryButton.setVisibility(timeButtonVisibility);
        }
        // Listeners and the text watcher are installed only on a full refresh, which normally
        // happens once after construction.
        if ((dirtyFlags & 0x80L) != 0) {
            this.backButton.setOnClickListener(mapClickListener);
            this.secondaryButton.setOnClickListener(timeClickListener);
            this.submitButton.setOnClickListener(pictureClickListener);
            TextViewBindingAdapter.setTextWatcher(searchEdit, null, null, null, searchTextWatcher);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The list reloads only when the model is replaced or reports a whole-object change
            // (0x1), not when a single property changes.
            AttendanceHelper.loadAttendance(this.recyclerView, PrimaryViewModel);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // statusText shows the end time, while footerText further down shows the start time.
            TextViewBindingAdapter.setText(this.statusText, endTime);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // setText leaves the field alone when the text already matches, so a title that came
            // from this field through searchTextWatcher is not written back into it.
            TextViewBindingAdapter.setText(this.searchEdit, headerTitle);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, startTime);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both objects are read at click time. The call is made only when the helper is set, and a
        // null view model is passed on as it is. Source ids 1, 2 and 3 pass modes 0, 1 and 2.
        switch(sourceId) {
            case 1: {
                AttendanceHelper androidAttendanceHelper = secondaryViewModel;
                AttendanceViewModel androidAttendance = primaryViewModel;
                // androidAttendanceHelper != null
                boolean androidAttendanceHelperJavaLangObjectNull = false;



                androidAttendanceHelperJavaLangObjectNull = (androidAttendanceHelper) != (null);
                if (androidAttendanceHelperJavaLangObjectNull) {


                    androidAttendanceHelper.submitAttendance(callbackArg_0, androidAttendance, 0);
                }
                break;
            }
            case 2: {
                AttendanceViewModel androidAttendance = primaryViewModel;
                // androidAttendanceHelper != null
                boolean androidAttendanceHelperJavaLangObjectNull = false;
                AttendanceHelper androidAttendanceHelper = secondaryViewModel;



                androidAttendanceHelperJavaLangObjectNull = (androidAttendanceHelper) != (null);
                if (androidAttendanceHelperJavaLangObjectNull) {


                    androidAttendanceHelper.submitAttendance(callbackArg_0, androidAttendance, 1);
                }
                break;
            }
            case 3: {
                AttendanceViewModel androidAttendance = primaryViewModel;
                // androidAttendanceHelper != null
                boolean androidAttendanceHelperJavaLangObjectNull = false;
                AttendanceHelper androidAttendanceHelper = secondaryViewModel;



                androidAttendanceHelperJavaLangObjectNull = (androidAttendanceHelper) != (null);
                if (androidAttendanceHelperJavaLangObjectNull) {


                    androidAttendanceHelper.submitAttendance(callbackArg_0, androidAttendance, 2);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primaryViewModel
        flag 1 (0x2L): secondaryViewModel
        flag 2 (0x4L): primaryViewModel.isSubmitDone
        flag 3 (0x8L): primaryViewModel.startTime
        flag 4 (0x10L): primaryViewModel.endTime
        flag 5 (0x20L): primaryViewModel.headerTitle
        flag 6 (0x40L): primaryViewModel.isSubmitting
        flag 7 (0x80L): null
    flag mapping end*/
}
