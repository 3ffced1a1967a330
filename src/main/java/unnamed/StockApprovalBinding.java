/*
 * Data binding for a stock-approval screen. It observes a StockApprovalItem, records which of its
 * fields changed in a bit mask, and executeBindings copies the start and end dates into text views
 * and shows or hides the date cards, dividers and submit button. Clicks on the start-date,
 * end-date and submit views go through ClickHandler ids 1 to 3 back to the item. The constructor
 * maps the views from the layout array and calls invalidateAll, so the first pass attaches the
 * listeners and fills every view.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;

public class StockApprovalBinding extends AbstractStockApprovalBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views outside any expression, mapped to slots 11 to 15 of the array that mapBindings fills;
     * that array is sized 16, covering slots 0 to 15.
     */
    private static final SparseIntArray viewsWithIds;

    /**
     * Pending-update mask: 1 means item replaced, 2 field 101, 4 field 109, 8 field 42 and 16 a
     * full rebind. It starts at -1 so every bit counts as pending until invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.lantalio.productsfa.avl.R.id.start_date_icon, 11);
        viewsWithIds.put(com.lantalio.productsfa.avl.R.id.end_date_icon, 12);
        viewsWithIds.put(com.lantalio.productsfa.avl.R.id.datesBarrier, 13);
        viewsWithIds.put(com.lantalio.productsfa.avl.R.id.stockApprovalTabLay, 14);
        viewsWithIds.put(com.lantalio.productsfa.avl.R.id.stockApprovalTabViewPager, 15);
    }

    public StockApprovalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }

    // Marks the bindings that depend on the changed property as dirty
    private boolean onChangeItem(StockApprovalItem item, int fieldId) {
        // fieldId 0 means the whole item changed; the other ids each set one bit that
        // executeBindings tests: 101 the date visibility, 109 the start date, 42 the end date.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(StockApprovalItem item) {
        // Registers the item as local field 0, so its change events reach onFieldChange case 0.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 124 is the same variable id that setVariable accepts for the item.
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is read and cleared under the lock, so changes arriving during this pass stay
        // set for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StockApprovalItem item = this.item;
        int dateViewsVisibility = 0;
        String endDate = null;
        boolean dateVisibility = false;
        String startDate = null;

        // 31 is 1+2+4+8+16, so the item is read only when at least one relevant bit is set.
        if ((dirtyFlags & 31L) != 0L) {
            // 25 is 16+8+1: the end date is re-read on a full rebind, item replacement or field
            // 42.
            if ((dirtyFlags & 25L) != 0L) {
                if (item != null) {
                    endDate = item.getEndDate();
                }
            }
            // 21 is 16+4+1: the start date follows a full rebind, item replacement or field 109.
            if ((dirtyFlags & 21L) != 0L) {
                if (item != null) {
                    startDate = item.getStartDate();
                }
            }
            // 19 is 16+2+1 for visibility: true keeps 0, which is View.VISIBLE, and false gives
            // GONE for all six views below, the submit button included.
            if ((dirtyFlags & 19L) != 0L) {
                if (item != null) {
                    dateVisibility = item.isDateVisible();
                }
                if ((dirtyFlags & 19L) != 0L) {
                    if (dateVisibility) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }
                // A null item leaves dateVisibility false, so the date views and button are
                // hidden.
                if (!dateVisibility) {
                    dateViewsVisibility = View.GONE;
                }
            }
        }

        if ((dirtyFlags & 19L) != 0L) {
            this.endDateDivider.setVisibility(dateViewsVisibility);
            this.endDateCard.setVisibility(dateViewsVisibility);
            this.submitButton.setVisibility(dateViewsVisibility);
            this.buttonDivider.setVisibility(dateViewsVisibility);
            this.startDateDivider.setVisibility(dateViewsVisibility);
            this.startDateCard.setVisibility(dateViewsVisibility);
        }

        // Listeners are attached only on a full rebind, bit 16, which invalidateAll sets from the
        // constructor.
        if ((dirtyFlags & 16L) != 0L) {
            this.startDateLayout.setOnClickListener(this.startDateListener);
            this.endDateLayout.setOnClickListener(this.endDateListener);
            this.submitButton.setOnClickListener(this.approvalListener);
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.endDateText, endDate);
        }
        if ((dirtyFlags & 21L) != 0L) {
            TextViewBindingAdapter.setText(this.startDateText, startDate);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Ids 1 and 2 both call onDateClick, passing 0 for the start date and 1 for the end date.
        boolean hasItem = false;
        // Cases match the ids given to ClickHandler in the constructor. Clicks before an item is
        // set are ignored.
        switch (sourceId) {
            case 1: // start date
                StockApprovalItem item = this.item;
                hasItem = (item != null);
                if (hasItem) {
                    item.onDateClick(view, 0);
                }
                break;
            case 2: // end date
                item = this.item;
                hasItem = (item != null);
                if (hasItem) {
                    item.onDateClick(view, 1);
                }
                break;
            case 3: // approval
                item = this.item;
                hasItem = (item != null);
                if (hasItem) {
                    item.onSubmitClick(view);
                }
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the mask; bit 16 alone is enough because every mask
            // executeBindings tests includes 16.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is rejected by returning false.
        if (124 == variableId) {
            setItem((StockApprovalItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered in setItem, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeItem((StockApprovalItem) object, fieldId);
            default:
                return false;
        }
    }

    private StockApprovalBinding(DataBindingComponent bindingComponent, View view, Object[] objoArray) {
        // Slots 0 to 10 hold the views this class updates or tags, and slots 11 to 15 the ones
        // listed in viewsWithIds.
        super(bindingComponent, view, 1, (ConstraintLayout) objoArray[0], (Barrier) objoArray[13], (View) objoArray[5], (CardView) objoArray[6], (ImageView) objoArray[12], (Button) objoArray[10], (View) objoArray[9], (TextView) objoArray[8], (TextView) objoArray[4], (View) objoArray[1], (CardView) objoArray[2], (ImageView) objoArray[11], (TabLayout) objoArray[14], (ViewPager2) objoArray[15]);

        // Clears the tags that mapBindings used to locate each view.
        container.setTag(null);
        endDateDivider.setTag(null);
        endDateCard.setTag(null);
        startDateLayout = (RelativeLayout) objoArray[3];
        startDateLayout.setTag(null);
        endDateLayout = (RelativeLayout) objoArray[7];
        endDateLayout.setTag(null);
        submitButton.setTag(null);
        buttonDivider.setTag(null);
        endDateText.setTag(null);
        startDateText.setTag(null);
        startDateDivider.setTag(null);
        startDateCard.setTag(null);

        setRootTag(view);
        this.endDateListener = new ClickHandler(this, 2);
        this.approvalListener = new ClickHandler(this, 3);
        this.startDateListener = new ClickHandler(this, 1);

        // Sets bit 16 and requests a rebind.
        invalidateAll();
    }

    // Fields
    private final RelativeLayout startDateLayout;
    private final RelativeLayout endDateLayout;
    private final View.OnClickListener endDateListener;
    private final View.OnClickListener approvalListener;
    private final View.OnClickListener startDateListener;
}
