/*
 * Binds a stock request screen's views to two observed inputs, a StockRequestViewModel and a
 * StockRequest, and to an included product table binding. Setters and field-change callbacks set
 * bits in dirtyFlags under the object's lock and request a rebind. executeBindings then takes and
 * clears those bits, recomputes only the values whose bits are set, and pushes them into the
 * views. Clicks from the main layout and the submit button come back through onClick with ids 1
 * and 2 and go to the current view model. invalidateAll runs once at construction, so the first
 * pass also attaches the click listeners.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StockRequestDetailBinding extends StockRequestEditFragmentBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 17 is the total number of view slots; slot 0 contains one included layout, which is
        // placed in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(
                0,
                new String[]{"fixed_reyclerview"},
                new int[]{8},
                new int[]{R.layout.fixed_reyclerview});
        // Views that have ids but no expressions are mapped to slots 9 to 16, so mapBindings can
        // fill those slots for the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_tab, 9);
        sViewsWithIds.put(R.id.stock_requ_date_icon, 10);
        sViewsWithIds.put(R.id.requestStatus, 11);
        sViewsWithIds.put(R.id.date_barrier, 12);
        sViewsWithIds.put(R.id.reference_layout, 13);
        sViewsWithIds.put(R.id.consyout, 14);
        sViewsWithIds.put(R.id.line_item_txt, 15);
        sViewsWithIds.put(R.id.tvTotalLines, 16);
    }

    private final RelativeLayout mainLayout;
    private final TextView statusText;
    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener buttonClickListener;
    /**
     * Pending updates, guarded by this: 0x1 table, 0x2 whole view model, 0x4 whole stock request,
     * 0x8, 0x10 and 0x20 view model fields 130, 70 and 138, 0x40 and 0x80 stock fields 25 and 121,
     * 0x100 full refresh.
     */
    private long dirtyFlags = -1L;

    public StockRequestDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and returns the 17-slot array that the private constructor
        // casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private StockRequestDetailBinding(DataBindingComponent bindingComponent, View root,
                                      Object [] bindings) {
        // 3 is the count of observed registrations, matching change indexes 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (Button) bindings[7]
                , (ConstraintLayout) bindings[14]
                , (Barrier) bindings[12]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (FixedReyclerviewBinding) bindings[8]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[10]
                , (TextView) bindings[16]
        );
        // Clears the tags that mapBindings read to find these views.
        this.submitButton.setTag(null);
        this.orderCountText.setTag(null);
        this.totalValueText.setTag(null);
        // Links the included table to this binding, so the table is invalidated and checked for
        // pending work along with it.
        setContainedBinding(this.productTable);
        // Slots 1 and 4 are not passed to the superclass, so this class keeps them in its own
        // fields.
        this.mainLayout = (RelativeLayout) bindings[1];
        this.mainLayout.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.salesmanNameText.setTag(null);
        this.dateText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values that onClick switches on.
        this.rootClickListener = new ClickHandler(this, 1);
        this.buttonClickListener = new ClickHandler(this, 2);
        // Sets only the 0x100 bit in place of the initial -1, so the first pass recomputes every
        // value and attaches the listeners.
        invalidateAll();
    }

    /**
     * fieldId 0 means the whole view model reported a change and sets 0x2, which refreshes all
     * three of its values; 130 refreshes the total value, 70 the order count and 138 the loading
     * state. Any other id returns false and marks nothing.
     */
    private boolean onChangeStatusModel(StockRequestViewModel StatusModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 130) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 70) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 138) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any whole-object change of the table sets 0x1; the table's own views are refreshed by the
     * executeBindingsOn call at the end of each pass.
     */
    private boolean onChangeListModel(FixedReyclerviewBinding ListModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x4, which refreshes all four stock values; 25 refreshes the converted date
     * and 121 the request number. The salesman name has no field id, so it refreshes only when the
     * whole request changes or on a full refresh.
     */
    private boolean onChangeStockModel(StockRequest StockModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 121) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(StockRequestViewModel OrderModel) {
        // Index 1 sends later change events from this model through onFieldChange to
        // onChangeStatusModel.
        updateRegistration(1, OrderModel);
        this.orderModel = OrderModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 41 is the id that setVariable maps to this setter.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setStockRequest(StockRequest StockModel) {
        // Index 2 sends change events to onChangeStockModel.
        updateRegistration(2, StockModel);
        this.stockModel = StockModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // 116 is the id that setVariable maps to this setter.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are read and cleared under the lock, so bits set during this pass wait for the
        // next one and are not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Field Declarations
        int progress = 0;
        String fileUrl = null;
        String createdTime = null;
        String createdDate = null;
        String userId = null;
        boolean progressX = false;
        String progressDrawable = null;

        StockRequestViewModel statusModel = orderModel;
        StockRequest requestModel = stockModel;
        // Fallback text used when the request number is null.
        String time = "";
        // Field Condition Logic
        if ((dirtyFlags & 0x13aL) != 0) {
            if ((dirtyFlags & 0x122L) != 0) {
                // The submit button is shown while loading and hidden otherwise; a null model
                // counts as not loading.
                progressX = statusModel != null ? statusModel.isLoading() : false;

                if ((dirtyFlags & 0x122L) != 0) {
                    dirtyFlags |= progressX ? 0x400L : 0x200L;
                }

                progress = progressX ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x10aL) != 0 && statusModel != null) {
                // userId receives the total value and createdDate the order count; a null model
                // leaves both null, which clears those texts.
                userId = statusModel.getTotalValue();
            }

            if ((dirtyFlags & 0x112L) != 0 && statusModel != null) {
                createdDate = statusModel.getOrderCount();
            }
        }
        // Fields Logic
        if ((dirtyFlags & 0x1c4L) != 0) {
            if ((dirtyFlags & 0x144L) != 0 && requestModel != null) {
                createdTime = requestModel.getConvertedDate();
            }
            if ((dirtyFlags & 0x184L) != 0) {
                String stockReqNo = requestModel != null ? requestModel.getStockReqNo() : null;
                boolean stockReqNoEmpty = stockReqNo == null;

                if ((dirtyFlags & 0x184L) != 0) {
                    dirtyFlags |= stockReqNoEmpty ? 0x1000L : 0x800L;
                }
                // fileUrl holds the request number text that statusText shows.
                fileUrl = stockReqNoEmpty ? time : stockReqNo;
            }
            if ((dirtyFlags & 0x104L) != 0 && requestModel != null) {
                // progressDrawable holds the salesman name.
                progressDrawable = requestModel.getSalesmanName();
            }
        }

        // Registry of View Values
        if ((dirtyFlags & 0x122L) != 0) {
            this.submitButton.setVisibility(progress);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached only on a full refresh, because the listener objects are fixed at
            // construction.
            this.submitButton.setOnClickListener(buttonClickListener);
            this.mainLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            TextViewBindingAdapter.setText(this.orderCountText, createdDate);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            TextViewBindingAdapter.setText(this.totalValueText, userId);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, fileUrl);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.salesmanNameText, progressDrawable);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, createdTime);
        }
        // Dependency Execution
        ViewDataBinding.executeBindingsOn(this.productTable);
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // A null view model makes either click do nothing.
        switch (sourceId) {
            case 1: {
                // from mainLayout
                StockRequestViewModel statusModel = orderModel;
                if (statusModel != null) {
                    statusModel.onSubmitClick(callbackView);
                }
                break;
            }
            case 2: {
                // from submitButton
                StockRequestViewModel statusModel = orderModel;
                if (statusModel != null) {
                    // Passes rootLayout, so submit receives the screen's root layout as well as
                    // the clicked view.
                    statusModel.submit(callbackView, rootLayout);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock; the included table is checked after
        // the lock is released.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (productTable.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing, but 0x100 is part of every mask, so all values are
            // still recomputed.
            dirtyFlags = 0x100L;
        }
        productTable.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (41 == variableId) {
            setPresenter((StockRequestViewModel) variable);
        } else if (116 == variableId) {
            setStockRequest((StockRequest) variable);
        } else {
            // An id not handled here returns false, which tells the caller the variable does not
            // belong to this binding.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int change, Object oldBinder,
                                    int fieldId) {
        // change is the registration index: 0 goes to the table handler, and 1 and 2 match the
        // indexes used in setPresenter and setStockRequest.
        switch (change) {
            case 0:
                return onChangeListModel((FixedReyclerviewBinding) oldBinder, fieldId);
            case 1:
                return onChangeStatusModel((StockRequestViewModel) oldBinder, fieldId);
            case 2:
                return onChangeStockModel((StockRequest) oldBinder, fieldId);
            default:
                return false;
        }
    }

}
