/*
 * Binds an AssetItem presenter and an AssetHandlers view model to the views of an asset detail
 * layout. Setters and observed field changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, then refreshes only the views whose bits are set:
 * visibility from the selection state, the recycler, the remarks text and, once per full
 * invalidation, the click and text listeners. Clicks come back through ClickHandler ids 1 to 4
 * into onClick, which forwards them to the view model. Remarks typed by the user flow back into
 * the presenter's asset record through remarksListener.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class AssetDetailBinding extends DashboardBinding2 implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views that have no binding expressions to their slots 10 to 21 in the bindings
     * array; slots 0 to 9 are the views the layout tags for binding.
     */
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener firstClickHandler;
    private final View.OnClickListener secondClickHandler;
    private final View.OnClickListener thirdClickHandler;
    private final View.OnClickListener fourthClickHandler;
    private InverseBindingListener remarksListener;
    /**
     * Dirty bits: 1 asset record changed (or presenter field 131), 2 presenter set or changed, 4
     * view model set, 8 record field 87, 0x10 presenter field 137, 0x20 full invalidation. Starts
     * with all bits set, and the constructor's invalidateAll replaces that with 0x20.
     */
    private long mDirtyFlags = -1L;

    private final NestedScrollView scrollRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.rootview, 10);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.txtQRCode, 11);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.asset_label, 12);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.asset_spinner_lay, 13);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.asset_spinner, 14);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.asset_location, 15);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.asset_location_spinner_lay, 16);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.asset_position_spinner, 17);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.capture_label, 18);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.max_limit_txt, 19);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.camera_icon, 20);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.submit_btn, 21);
    }

    @Override
    public void setPresenter(AssetItem presenter) {
        // Observes the presenter in slot 1, so its property changes reach onFieldChange as
        // localFieldId 1.
        updateRegistration(1, presenter);
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Id 7 is the same id setVariable routes to setPresenter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AssetHandlers viewModel) {
        // The view model is not observed and sets only bit 4, which no branch of executeBindings
        // reads; it is read at click time in onClick.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    private AssetDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (ConstraintLayout) bindings[3],
                (TextView) bindings[12],
                (TextView) bindings[15],
                (ConstraintLayout) bindings[16],
                (Spinner) bindings[17],
                (Spinner) bindings[14],
                (ConstraintLayout) bindings[13],
                (Button) bindings[8],
                (ImageView) bindings[20],
                (TextView) bindings[18],
                (Guideline) bindings[2],
                (RecyclerView) bindings[5],
                (TextView) bindings[19],
                (ImageView) bindings[1],
                (Button) bindings[9],
                (EditText) bindings[4],
                (ConstraintLayout) bindings[10],
                (ImageView) bindings[7],
                (RelativeLayout) bindings[6],
                (TextView) bindings[21],
                (TextView) bindings[11]);
        // Writes the edited remarks text back into the presenter's asset record
        this.remarksListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // If the presenter or its asset record is null, the edited text is dropped.
                String remarksNew = TextViewBindingAdapter.getTextString(searchEditText);
                boolean remarksJavaLangObjectNull = false;
                boolean summaryJavaLangObjectNull = false;
                AssetItem presenter = AssetDetailBinding.this.presenter;
                AssetTracker assetRecord = null;

                summaryJavaLangObjectNull = (presenter != null);
                if (summaryJavaLangObjectNull) {
                    assetRecord = presenter.getAssetRecord();
                    remarksJavaLangObjectNull = (assetRecord != null);
                    if (remarksJavaLangObjectNull) {
                        assetRecord.setRemarks(remarksNew);
                    }
                }
            }
        };
        // Clearing the tags used by mapBindings leaves them free for other use.
        this.rootLayout.setTag(null);
        this.firstButton.setTag(null);
        this.guideline.setTag(null);
        this.recyclerView.setTag(null);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.secondImage.setTag(null);
        this.secondButton.setTag(null);
        this.searchEditText.setTag(null);
        this.thirdImage.setTag(null);
        this.relativeLayout.setTag(null);
        setRootTag(root);
        // Ids map to handlers as: 1 onFirstClick (secondImage), 2 onSecondClick (thirdImage), 3
        // onThirdClick (firstButton), 4 onFourthClick (secondButton).
        this.firstClickHandler = new ClickHandler(this, 3);
        this.secondClickHandler = new ClickHandler(this, 1);
        this.thirdClickHandler = new ClickHandler(this, 4);
        this.fourthClickHandler = new ClickHandler(this, 2);
        invalidateAll();
    }

    public AssetDetailBinding(DataBindingComponent bindingComponent, View bView) {
        // 22 is the total number of binding slots, indexes 0 to 21.
        this(bindingComponent, bView, ViewDataBinding.mapBindings(bindingComponent, bView, 22, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int actionBar2ElementAnd4 = 0;
        int textViewElement = 0;
        // Snapshot and clear under the lock, so changes that arrive while binding set fresh bits
        // and get their own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AssetItem presenter = this.presenter;

        String summaryToastMessage = null;
        // 0x3b covers every bit except 4, the view model bit, since no view here reads from the
        // view model.
        if ((0x3bL & dirtyFlags) != 0) {
            // 0x32 is presenter set, field 137 or full invalidation: the cases where the selection
            // state may have changed.
            if ((dirtyFlags & 0x32L) != 0) {
                boolean summarySelected = false;
                if (presenter != null) {
                    summarySelected = presenter.isSelected();
                }
                if ((dirtyFlags & 0x32) != 0) {
                    if (summarySelected) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. For example, isSelected() true gives
                // relativeLayout VISIBLE and rootLayout, guideline and secondImage GONE; false, or
                // a null presenter, gives the reverse.
                actionBar2ElementAnd4 = summarySelected ? 0 : 8;
                textViewElement = summarySelected ? 8 : 0;
            }
            // 0x2b is record changed, presenter set, field 87 or full invalidation: the cases
            // where the remarks may have changed.
            if ((dirtyFlags & 0x2bL) != 0) {
                AssetTracker details = (presenter != null) ? presenter.getAssetRecord() : null;
                // Moves the slot 0 observation to the presenter's current record, so a replaced
                // record is no longer watched; a null presenter gives null details and the remarks
                // text is set to null.
                updateRegistration(0, details);
                if (details != null) {
                    summaryToastMessage = details.getRemarks();
                }
            }
        }
        if ((0x32L & dirtyFlags) != 0) {
            this.rootLayout.setVisibility(textViewElement);
            this.guideline.setVisibility(textViewElement);
            this.secondImage.setVisibility(textViewElement);
            this.relativeLayout.setVisibility(actionBar2ElementAnd4);
        }
        // Listeners are attached only on a full invalidation, because their targets never change
        // after construction.
        if ((0x20L & dirtyFlags) != 0) {
            this.firstButton.setOnClickListener(this.firstClickHandler);
            this.secondImage.setOnClickListener(this.secondClickHandler);
            this.secondButton.setOnClickListener(this.thirdClickHandler);
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, this.remarksListener);
            this.thirdImage.setOnClickListener(this.fourthClickHandler);
        }
        // Rebinds the recycler whenever the presenter is replaced or everything is invalidated,
        // also passing a null presenter.
        if ((0x22L & dirtyFlags) != 0) {
            AssetHandlers.bindRecycler(this.recyclerView, presenter);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, summaryToastMessage);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean activityBarElementAnd200 = false;
        AssetHandlers viewModel;
        AssetItem presenter;
        switch (sourceId) {
            // Each case reads the view model at click time; when it is null the click does
            // nothing, while a null presenter is passed through.
            case 1: {
                viewModel = this.viewModel;
                presenter = this.presenter;
                activityBarElementAnd200 = (viewModel != null);
                if (activityBarElementAnd200) {
                    viewModel.onFirstClick(view, presenter);
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                presenter = this.presenter;
                activityBarElementAnd200 = (viewModel != null);
                if (activityBarElementAnd200) {
                    viewModel.onSecondClick(view, presenter);
                }
                break;
            }
            case 3: {
                viewModel = this.viewModel;
                presenter = this.presenter;
                activityBarElementAnd200 = (viewModel != null);
                if (activityBarElementAnd200) {
                    viewModel.onThirdClick(view, presenter);
                }
                break;
            }
            case 4: {
                viewModel = this.viewModel;
                presenter = this.presenter;
                activityBarElementAnd200 = (viewModel != null);
                if (activityBarElementAnd200) {
                    viewModel.onFourthClick(view, presenter);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x20 alone selects every branch of executeBindings,
            // since each mask contains it.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setPresenter((AssetItem) variable);
        } else if (8 == variableId) {
            setViewModel((AssetHandlers) variable);
        } else {
            // False tells the caller this binding has no variable with that id.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the asset record and slot 1 the presenter, matching the updateRegistration
        // calls.
        switch (localFieldId) {
            case 0:
                return onChangeDetails((AssetTracker) object, fieldId);
            case 1:
                return onChangeSummary((AssetItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetails(AssetTracker details, int fieldId) {
        // Field id 0 signals that all properties changed, so the full record bit is set.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 87) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(AssetItem summary, int fieldId) {
        // A whole-presenter change refreshes selection, recycler and remarks through bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 137) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 131) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

}
