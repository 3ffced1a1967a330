/*
 * Drives the visibility of one order-booking card's view groups from a listener object's boolean
 * flags. Setting the listener registers it for change callbacks, and each reported property id
 * sets one bit in mDirtyFlags before a rebind is requested. executeBindings later takes and clears
 * those bits under the object lock, rereads only the flags whose bits are set, and writes
 * View.VISIBLE or View.GONE to the matching views. The scheme-info container depends on three
 * flags at once, so it is refreshed when any of them changes. Construction marks everything dirty
 * so that the first pass sets every view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

public class NormalOrderBookingBinding2 extends ItemOrderBookingBinding {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 17 to 60 of the bindings array; the constructor's casts read
     * those same slots, so an id and its slot must change together.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_margin_guide, 17);
        sViewsWithIds.put(R.id.right_margin_guide, 18);
        sViewsWithIds.put(R.id.middle_margin_guide, 19);
        sViewsWithIds.put(R.id.top_margin_guide, 20);
        sViewsWithIds.put(R.id.product_name_txt, 21);
        sViewsWithIds.put(R.id.van_sales_free_qty, 22);
        sViewsWithIds.put(R.id.e2e_count_layout, 23);
        sViewsWithIds.put(R.id.outlet_info, 24);
        sViewsWithIds.put(R.id.product_name_barrier, 25);
        sViewsWithIds.put(R.id.mrp_lin_lay, 26);
        sViewsWithIds.put(R.id.mrp_txt, 27);
        sViewsWithIds.put(R.id.ptr_lin_lay, 28);
        sViewsWithIds.put(R.id.selling_price_txt, 29);
        sViewsWithIds.put(R.id.mrp_total_barrier, 30);
        sViewsWithIds.put(R.id.line_level_layout, 31);
        sViewsWithIds.put(R.id.line_level_value, 32);
        sViewsWithIds.put(R.id.per_uom_value_layout, 33);
        sViewsWithIds.put(R.id.per_uom_txt, 34);
        sViewsWithIds.put(R.id.per_uom_value, 35);
        sViewsWithIds.put(R.id.l_total_barrier, 36);
        sViewsWithIds.put(R.id.suggestion_recyclerview, 37);
        sViewsWithIds.put(R.id.foc_lay, 38);
        sViewsWithIds.put(R.id.label, 39);
        sViewsWithIds.put(R.id.foc_qty_value, 40);
        sViewsWithIds.put(R.id.suggession_recyclerview_barrier, 41);
        sViewsWithIds.put(R.id.scheme_layout_barrier, 42);
        sViewsWithIds.put(R.id.right_end_guide, 43);
        sViewsWithIds.put(R.id.right_level_end_guide, 44);
        sViewsWithIds.put(R.id.bottom_bg, 45);
        sViewsWithIds.put(R.id.stock_chk_white_bg, 46);
        sViewsWithIds.put(R.id.stock_chk_bottom_barrier, 47);
        sViewsWithIds.put(R.id.stock_chk, 48);
        sViewsWithIds.put(R.id.stock_uom_recyclerview, 49);
        sViewsWithIds.put(R.id.stock_check_level_barrier, 50);
        sViewsWithIds.put(R.id.quantity_txt_white_bg, 51);
        sViewsWithIds.put(R.id.quantity_txt, 52);
        sViewsWithIds.put(R.id.uom_recyclerview, 53);
        sViewsWithIds.put(R.id.quantity_txt_bottom_barrier, 54);
        sViewsWithIds.put(R.id.layoutStockSpinner, 55);
        sViewsWithIds.put(R.id.order_uom_layout, 56);
        sViewsWithIds.put(R.id.scheme_layout, 57);
        sViewsWithIds.put(R.id.kg_rate_line, 58);
        sViewsWithIds.put(R.id.kg_rate_txt, 59);
        sViewsWithIds.put(R.id.stock_uom_spinner, 60);
    }

    /**
     * The card at slot 0 of the bindings array, kept here rather than passed to the superclass.
     */
    private final CardView mRootCard;
    // dirty bits: 0x1 listener, 0x2 showSchemePrice, 0x4 showSchemeLabel, 0x8 showYouHave,
    // 0x10 showSchemeSuggestion, 0x20 stockLayout, 0x40 orderUomLayout, 0x80 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Maps the view tree into an array of 61 slots, one more than the highest slot, 60, used in
     * sViewsWithIds and in the casts below.
     */
    public NormalOrderBookingBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 61, sIncludes, sViewsWithIds));
    }

    private NormalOrderBookingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view at that slot has that type; if the layout changes a view's
        // type, construction fails with a ClassCastException.
        super(bindingComponent, root, 1
                , (View) bindings[45]
                , (View) bindings[23]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[38]
                , (TextView) bindings[40]
                , (Group) bindings[16]
                , (Group) bindings[15]
                , (View) bindings[10]
                , (TextView) bindings[58]
                , (TextView) bindings[59]
                , (Barrier) bindings[36]
                , (TextView) bindings[39]
                , (LinearLayout) bindings[55]
                , (Guideline) bindings[17]
                , (LinearLayout) bindings[31]
                , (TextView) bindings[32]
                , (Guideline) bindings[19]
                , (LinearLayout) bindings[26]
                , (Barrier) bindings[30]
                , (TextView) bindings[27]
                , (View) bindings[13]
                , (LinearLayout) bindings[56]
                , (ImageView) bindings[24]
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (LinearLayout) bindings[33]
                , (View) bindings[9]
                , (Barrier) bindings[25]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[28]
                , (EditText) bindings[52]
                , (Barrier) bindings[54]
                , (View) bindings[51]
                , (Guideline) bindings[43]
                , (Guideline) bindings[44]
                , (Guideline) bindings[18]
                , (View) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[57]
                , (Barrier) bindings[42]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[29]
                , (Barrier) bindings[50]
                , (EditText) bindings[48]
                , (Barrier) bindings[47]
                , (View) bindings[46]
                , (RecyclerView) bindings[49]
                , (Spinner) bindings[60]
                , (Barrier) bindings[41]
                , (RecyclerView) bindings[37]
                , (Guideline) bindings[20]
                , null
                , (RecyclerView) bindings[53]
                , (ImageView) bindings[22]
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (View) bindings[7]
                , (TextView) bindings[8]
        );
        // Clears the tags of the views this binding later updates, and of the root card, now that
        // they are held in fields.
        this.schemePriceTxt.setTag(null);
        this.schemePriceValueTxt.setTag(null);
        this.orderUomGroup.setTag(null);
        this.stockGroup.setTag(null);
        this.schemePriceDivider.setTag(null);
        this.mRootCard = (CardView)bindings[0];
        this.mRootCard.setTag(null);
        this.schemeSuggestionTxt.setTag(null);
        this.schemePriceBg.setTag(null);
        this.schemeLabelBg.setTag(null);
        this.schemeInfoLayout.setTag(null);
        this.schemeLabelTxt.setTag(null);
        this.schemePriceAmountTxt.setTag(null);
        this.schemeSuggestionBg.setTag(null);
        this.schemeLabelIcon.setTag(null);
        this.schemeLabelImage.setTag(null);
        this.youHaveBg.setTag(null);
        this.youHaveTxt.setTag(null);
        // Links the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // Marks every flag dirty so the first executeBindings pass sets all visibilities, even
        // before any listener is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x80, the all bit that every mask in executeBindings
            // contains, so every block runs; this call from the constructor overwrites the
            // starting value of -1.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any change bit is stored; after construction, only bits up to
        // 0x80 are ever kept in this field.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNormalOrderBookingListener(LayoutFlags NormalOrderBookingListener) {
        // Registers the new listener under local field id 0, so its later property changes arrive
        // through onFieldChange.
        updateRegistration(0, NormalOrderBookingListener);
        this.mNormalOrderBookingListener = NormalOrderBookingListener;
        synchronized(this) {
            // Bit 0x1 is in every visibility mask, so a new listener causes all flags to be
            // reread.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 67, the same id that setVariable accepts, then asks for a
        // rebind.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 67 belongs to this layout; any other id returns false so the caller
        // knows it was not taken.
        if (67 == variableId) {
            setNormalOrderBookingListener((LayoutFlags) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the listener registered in setNormalOrderBookingListener; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return markDirtyForField((LayoutFlags) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole listener as changed and sets 0x1, which causes every flag to be
     * reread. Each other known id sets only its own flag's bit. An unknown id leaves the bits
     * alone and returns false.
     */
    private boolean markDirtyForField(LayoutFlags object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 104: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 103: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 107: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 105: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 118: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 71: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears the field in one locked step, so a change reported
        // while this pass runs sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShowYouHave = false;
        // Read once into a local; when it is null, every flag below stays false and every affected
        // view becomes GONE.
        LayoutFlags normalOrderBookingListener = mNormalOrderBookingListener;
        boolean normalOrderBookingListenerIsStockLayout = false;
        boolean normalOrderBookingListenerIsShowSchemeSuggestion = false;
        boolean normalOrderBookingListenerIsOrderUomLayout = false;
        int normalOrderBookingListenerIsStockLayoutViewVISIBLEViewGONE = 0;
        int normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE = 0;
        int normalOrderBookingListenerIsShowYouHaveViewVISIBLEViewGONE = 0;
        int normalOrderBookingListenerIsShowSchemeSuggestionViewVISIBLEViewGONE = 0;
        int normalOrderBookingListenerIsOrderUomLayoutViewVISIBLEViewGONE = 0;
        boolean booleanShowLabel = false;
        boolean booleanShowSchemeInfo = false;
        boolean normalOrderBookingListenerIsShowSchemeLabel = false;
        int normalOrderBookingListenerIsShowSchemeLabelViewVISIBLEViewGONE = 0;
        int booleanShowLabelViewGONEViewVISIBLE = 0;
        boolean normalOrderBookingListenerIsShowSchemePrice = false;

        // 0xff covers every bit this field can hold, so when no bits are pending nothing is read
        // or written.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xa1 combines the all bit, the stockLayout bit and the listener bit; each flag block
            // below follows the same pattern with its own bit.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (normalOrderBookingListener != null) {
                        // read normalOrderBookingListener.isStockLayout
                        normalOrderBookingListenerIsStockLayout = normalOrderBookingListener.isStockLayout();
                    }
                // Bits from 0x100 upward exist only in this local copy and record which way a flag
                // went, so later blocks know which further flags they must read. This inner test
                // repeats the outer one, so it always passes.
                if((dirtyFlags & 0xa1L) != 0) {
                    if(normalOrderBookingListenerIsStockLayout) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read normalOrderBookingListener.isStockLayout ? View.VISIBLE : View.GONE
                    normalOrderBookingListenerIsStockLayoutViewVISIBLEViewGONE = ((normalOrderBookingListenerIsStockLayout) ? (View.VISIBLE) : (View.GONE));
            }

            // 0x89 ties the you-have views to the all, you-have and listener bits.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (normalOrderBookingListener != null) {
                        // read normalOrderBookingListener.isShowYouHave
                        isShowYouHave = normalOrderBookingListener.isShowYouHave();
                    }
                if((dirtyFlags & 0x89L) != 0) {
                    if(isShowYouHave) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                    if(isShowYouHave) {
                        normalOrderBookingListenerIsShowYouHaveViewVISIBLEViewGONE = View.VISIBLE;
                    }
                    else {
                        normalOrderBookingListenerIsShowYouHaveViewVISIBLEViewGONE = View.GONE;
                    }
            }

            // 0x91 does the same for the scheme-suggestion flag.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (normalOrderBookingListener != null) {
                        // read normalOrderBookingListener.isShowSchemeSuggestion
                        normalOrderBookingListenerIsShowSchemeSuggestion = normalOrderBookingListener.isShowSchemeSuggestion();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(normalOrderBookingListenerIsShowSchemeSuggestion) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read normalOrderBookingListener.isShowSchemeSuggestion ? View.VISIBLE : View.GONE
                    normalOrderBookingListenerIsShowSchemeSuggestionViewVISIBLEViewGONE = ((normalOrderBookingListenerIsShowSchemeSuggestion) ? (View.VISIBLE) : (View.GONE));
            }

            // 0xc1 does the same for the orderUomLayout flag.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (normalOrderBookingListener != null) {
                        // read normalOrderBookingListener.isOrderUomLayout
                        normalOrderBookingListenerIsOrderUomLayout = normalOrderBookingListener.isOrderUomLayout();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(normalOrderBookingListenerIsOrderUomLayout) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read normalOrderBookingListener.isOrderUomLayout ? View.VISIBLE : View.GONE
                    normalOrderBookingListenerIsOrderUomLayoutViewVISIBLEViewGONE = ((normalOrderBookingListenerIsOrderUomLayout) ? (View.VISIBLE) : (View.GONE));
            }

            // Uses 0x8f, which is wider than the label's own 0x85, because the label flag also
            // feeds the scheme-info container, and that container must be recomputed when the
            // price, label or you-have bit changes.
            if ((dirtyFlags & 0x8fL) != 0) {
                    if (normalOrderBookingListener != null) {
                        // read normalOrderBookingListener.isShowSchemeLabel
                        normalOrderBookingListenerIsShowSchemeLabel = normalOrderBookingListener.isShowSchemeLabel();
                    }
                // The 0x85 test ties the label's own views to the label, listener and all bits
                // only.
                if((dirtyFlags & 0x85L) != 0) {
                    if(normalOrderBookingListenerIsShowSchemeLabel) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // 0x1000000 records that the label is false, which forces a read of isShowYouHave
                // in the later block that tests that bit.
                if((dirtyFlags & 0x8fL) != 0) {
                    if(normalOrderBookingListenerIsShowSchemeLabel) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                if((dirtyFlags & 0x85L) != 0) {
                    // read normalOrderBookingListener.isShowSchemeLabel ? View.VISIBLE : View.GONE
                    normalOrderBookingListenerIsShowSchemeLabelViewVISIBLEViewGONE = ((normalOrderBookingListenerIsShowSchemeLabel) ? (View.VISIBLE) : (View.GONE));
                }
            }

            // 0x83 covers the price bit together with the listener and all bits.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (normalOrderBookingListener != null) {
                        // read normalOrderBookingListener.isShowSchemePrice
                        normalOrderBookingListenerIsShowSchemePrice = normalOrderBookingListener.isShowSchemePrice();
                    }
                if((dirtyFlags & 0x83L) != 0) {
                    if(normalOrderBookingListenerIsShowSchemePrice) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // The price visibility is computed only inside this block; outside a 0x83 pass the
                // local keeps 0, but the write that uses it is guarded by the same mask.
                if(normalOrderBookingListenerIsShowSchemePrice) {
                    normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE = View.GONE;
                }
            }
        }

        // With the label false, the combined label value needs isShowYouHave, which the 0x89 block
        // skipped if only the price or label bit was set. Example: with only 0x4 pending and the
        // label false, 0x1000000 is set, so isShowYouHave is read here.
        if ((dirtyFlags & 0x1000000L) != 0) {

                if (normalOrderBookingListener != null) {
                    // read normalOrderBookingListener.isShowYouHave
                    isShowYouHave = normalOrderBookingListener.isShowYouHave();
                }
            // This inner test uses 0x89, so it records the you-have branch only when that flag's
            // own bits are also pending.
            if((dirtyFlags & 0x89L) != 0) {
                if(isShowYouHave) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // Example: label false and you-have true give true; both false give false and set 0x100.
        if ((dirtyFlags & 0x8fL) != 0) {

            // read normalOrderBookingListener.isShowSchemeLabel ? true : normalOrderBookingListener.isShowYouHave
            booleanShowLabel = ((normalOrderBookingListenerIsShowSchemeLabel) ? (true) : (isShowYouHave));
            if((dirtyFlags & 0x8fL) != 0) {
                if(booleanShowLabel) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0x100 means neither the label nor you-have is shown, so the price decides the container.
        // The price is read here when the 0x83 block did not run, for example when only 0x8 was
        // pending.
        if ((dirtyFlags & 0x100L) != 0) {

                if (normalOrderBookingListener != null) {
                    // read normalOrderBookingListener.isShowSchemePrice
                    normalOrderBookingListenerIsShowSchemePrice = normalOrderBookingListener.isShowSchemePrice();
                }
            if((dirtyFlags & 0x83L) != 0) {
                if(normalOrderBookingListenerIsShowSchemePrice) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // The container is visible when any of the label, you-have or price flags is true.
        // Example: false, false, true gives View.VISIBLE; all three false gives View.GONE.
        if ((dirtyFlags & 0x8fL) != 0) {

            // read booleanShowLabel ? true : normalOrderBookingListener.isShowSchemePrice
            booleanShowSchemeInfo = ((booleanShowLabel) ? (true) : (normalOrderBookingListenerIsShowSchemePrice));
            if((dirtyFlags & 0x8fL) != 0) {
                if(booleanShowSchemeInfo) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

            // read booleanShowSchemeInfo ? View.VISIBLE : View.GONE
            booleanShowLabelViewGONEViewVISIBLE = ((booleanShowSchemeInfo) ? (View.VISIBLE) : (View.GONE));
        }
        // Each group of views is written only under the same mask that computed its value, so
        // views whose flags did not change keep their current visibility.
        if ((dirtyFlags & 0x83L) != 0) {
            this.schemePriceTxt.setVisibility(normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE);
            this.schemePriceValueTxt.setVisibility(normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE);
            this.schemePriceDivider.setVisibility(normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE);
            this.schemePriceBg.setVisibility(normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE);
            this.schemePriceAmountTxt.setVisibility(normalOrderBookingListenerIsShowSchemePriceViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.orderUomGroup.setVisibility(normalOrderBookingListenerIsOrderUomLayoutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.stockGroup.setVisibility(normalOrderBookingListenerIsStockLayoutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.schemeSuggestionTxt.setVisibility(normalOrderBookingListenerIsShowSchemeSuggestionViewVISIBLEViewGONE);
            this.schemeSuggestionBg.setVisibility(normalOrderBookingListenerIsShowSchemeSuggestionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.schemeLabelBg.setVisibility(normalOrderBookingListenerIsShowSchemeLabelViewVISIBLEViewGONE);
            this.schemeLabelTxt.setVisibility(normalOrderBookingListenerIsShowSchemeLabelViewVISIBLEViewGONE);
            this.schemeLabelIcon.setVisibility(normalOrderBookingListenerIsShowSchemeLabelViewVISIBLEViewGONE);
            this.schemeLabelImage.setVisibility(normalOrderBookingListenerIsShowSchemeLabelViewVISIBLEViewGONE);
        }
        // The container is refreshed under 0x8f, the union of the bits of the three flags it
        // combines.
        if ((dirtyFlags & 0x8fL) != 0) {
            this.schemeInfoLayout.setVisibility(booleanShowLabelViewGONEViewVISIBLE);
        }
        // The you-have views follow only their own flag, even though that flag also feeds the
        // container above.
        if ((dirtyFlags & 0x89L) != 0) {
            this.youHaveBg.setVisibility(normalOrderBookingListenerIsShowYouHaveViewVISIBLEViewGONE);
            this.youHaveTxt.setVisibility(normalOrderBookingListenerIsShowYouHaveViewVISIBLEViewGONE);
        }
    }
}
