/*
 * Binds one order-booking list card by watching a single LayoutFlags object and turning its
 * boolean getters into View.VISIBLE or View.GONE on groups of views. Setting the listener, or a
 * change to one of its watched properties, sets a bit in mDirtyFlags under a lock and asks for a
 * rebind. executeBindings later takes and clears those bits and only touches the views whose bits
 * are set. The scheme info layout depends on three getters at once: it is shown when the scheme
 * label, "you have" or scheme price flag is true. Views without expressions are only looked up
 * into the bindings array and handed to the parent class.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

public class NormalOrderBookingBinding extends ItemOrderBookingBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource id of each view that has no binding expression to its slot in the bindings
     * array, slots 16 to 60; slots 0 to 15 are found through layout tags instead, with the root
     * card in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root card from slot 0, kept here only so its tag can be cleared in the constructor.
     */
    private final CardView mboundView0;

    /**
     * Pending-work bits: 0x1 means the listener was replaced or changed as a whole, 0x2 to 0x40
     * each mean one listener property changed (see onFieldChange), and 0x80 means invalidate
     * everything. Starting at -1 sets every bit until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_margin_guide, 16);
        sViewsWithIds.put(R.id.right_margin_guide, 17);
        sViewsWithIds.put(R.id.middle_margin_guide, 18);
        sViewsWithIds.put(R.id.top_margin_guide, 19);
        sViewsWithIds.put(R.id.product_name_txt, 20);
        sViewsWithIds.put(R.id.van_sales_free_qty, 21);
        sViewsWithIds.put(R.id.e2e_count_layout, 22);
        sViewsWithIds.put(R.id.outlet_info, 23);
        sViewsWithIds.put(R.id.product_name_barrier, 24);
        sViewsWithIds.put(R.id.mrp_lin_lay, 25);
        sViewsWithIds.put(R.id.mrp_txt, 26);
        sViewsWithIds.put(R.id.ptr_lin_lay, 27);
        sViewsWithIds.put(R.id.txtPTR, 28);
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

    public NormalOrderBookingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 61 is the size of the bindings array, one past the highest slot, 60, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    private NormalOrderBookingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the parent there is one observable slot, local field 0, which holds the
        // listener. Each array element is cast to the type the parent field expects, and the
        // single null leaves that parent field without a view.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[45]
                , (android.view.View) bindings[22]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.TextView) bindings[40]
                , (androidx.constraintlayout.widget.Group) bindings[15]
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[59]
                , (androidx.constraintlayout.widget.Barrier) bindings[36]
                , (android.widget.TextView) bindings[39]
                , (android.widget.LinearLayout) bindings[55]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (androidx.constraintlayout.widget.Guideline) bindings[18]
                , (android.widget.LinearLayout) bindings[25]
                , (androidx.constraintlayout.widget.Barrier) bindings[30]
                , (android.widget.TextView) bindings[26]
                , null
                , (android.widget.LinearLayout) bindings[56]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.LinearLayout) bindings[33]
                , (android.view.View) bindings[9]
                , (androidx.constraintlayout.widget.Barrier) bindings[24]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.EditText) bindings[52]
                , (androidx.constraintlayout.widget.Barrier) bindings[54]
                , (android.view.View) bindings[51]
                , (androidx.constraintlayout.widget.Guideline) bindings[43]
                , (androidx.constraintlayout.widget.Guideline) bindings[44]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (android.view.View) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[57]
                , (androidx.constraintlayout.widget.Barrier) bindings[42]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[29]
                , (androidx.constraintlayout.widget.Barrier) bindings[50]
                , (android.widget.EditText) bindings[48]
                , (androidx.constraintlayout.widget.Barrier) bindings[47]
                , (android.view.View) bindings[46]
                , (androidx.recyclerview.widget.RecyclerView) bindings[49]
                , (android.widget.Spinner) bindings[60]
                , (androidx.constraintlayout.widget.Barrier) bindings[41]
                , (androidx.recyclerview.widget.RecyclerView) bindings[37]
                , (androidx.constraintlayout.widget.Guideline) bindings[19]
                , (android.widget.TextView) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[53]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[7]
                , (android.widget.TextView) bindings[8]);
        // Clears the tags that mapBindings used to find the expression-bound views; setRootTag
        // then tags the root so this binding can be found from it.
        this.schemePriceTxt.setTag(null);
        this.schemePriceValueTxt.setTag(null);
        this.orderUomGroup.setTag(null);
        this.stockGroup.setTag(null);
        this.schemePriceDivider.setTag(null);
        // The root card is not one of the parent's fields, so it is cast and stored here.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.schemePriceBg.setTag(null);
        this.schemeLabelBg.setTag(null);
        this.schemeInfoLayout.setTag(null);
        this.schemeLabelTxt.setTag(null);
        this.schemePriceAmountTxt.setTag(null);
        this.schemeSuggestionTxt.setTag(null);
        this.schemeLabelIcon.setTag(null);
        this.schemeLabelImage.setTag(null);
        this.youHaveBg.setTag(null);
        this.youHaveTxt.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings sets every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because every mask tested in executeBindings
                // contains 0x80.
                mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the per-property ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 67 is the only variable id this binding accepts; any other id returns false so the
        // caller knows the value was not consumed.
        if (67 == variableId) {
            setNormalOrderBookingListener((LayoutFlags) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the listener registered in setNormalOrderBookingListener; any other
            // id falls through to false.
            case 0 :
                return onFieldChange((LayoutFlags) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChange(LayoutFlags normalOrderBookingListener, int fieldId) {
        // Field id 0 means the whole object changed and sets the same bit as replacing the
        // listener, so every mask matches. Returning true asks for a rebind, while an unknown
        // field id returns false and nothing is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 104) {
            // scheme price visibility
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 103) {
            // scheme label visibility
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 107) {
            // "you have" visibility
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 105) {
            // scheme suggestion visibility
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 118) {
            // stock layout visibility
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 71) {
            // order UOM layout visibility
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setNormalOrderBookingListener(LayoutFlags normalOrderBookingListener) {
        // Moves the property observer to the new listener, so its later property changes reach
        // onFieldChange as local field 0.
        updateRegistration(0, normalOrderBookingListener);
        this.mNormalOrderBookingListener = normalOrderBookingListener;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new listener refreshes all view groups; with a null
            // listener every getter is treated as false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so that every getter call in this pass uses the same object.
        LayoutFlags normalOrderBookingListener = this.mNormalOrderBookingListener;
        int goneVisibility = View.GONE;
        int stockLayoutVisibility;
        boolean showYouHave;
        int showYouHaveVisibility;
        boolean showSchemeLabel;
        boolean showSchemePrice;
        int showSchemeSuggestionVisibility;
        int orderUomLayoutVisibility;
        int showSchemePriceVisibility;
        int showSchemeLabelVisibility;
        // 0xff covers the listener bit, the seven property bits and the invalidate bit. When none
        // of them is set, the else branch gives placeholder values that no setVisibility call
        // below applies.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xa1 is the invalidate, stock layout and listener bits. The same mask gates
            // stockGroup.setVisibility below, so the 0 in the else branch is never applied.
            long stockLayoutDirty = dirtyFlags & 0xa1L;
            if (stockLayoutDirty != 0L) {
                boolean stockLayout;
                if (normalOrderBookingListener != null) {
                    stockLayout = normalOrderBookingListener.isStockLayout();
                } else {
                    stockLayout = false;
                }
                if (stockLayoutDirty != 0L) {
                    // Bits 1024 and above record, in the local copy only, which way a getter went;
                    // mDirtyFlags was already cleared and is not touched.
                    dirtyFlags |= stockLayout ? 2048L : 1024L;
                }
                if (!stockLayout) {
                    stockLayoutVisibility = View.GONE;
                } else {
                    stockLayoutVisibility = View.VISIBLE;
                }
            } else {
                stockLayoutVisibility = 0;
            }
            // 0x89 is the invalidate, "you have" and listener bits.
            long showYouHaveDirty = dirtyFlags & 0x89L;
            if (showYouHaveDirty != 0L) {
                if (normalOrderBookingListener != null) {
                    showYouHave = normalOrderBookingListener.isShowYouHave();
                } else {
                    showYouHave = false;
                }
                if (showYouHaveDirty != 0L) {
                    if (showYouHave) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if (showYouHave) {
                    showYouHaveVisibility = View.VISIBLE;
                } else {
                    showYouHaveVisibility = View.GONE;
                }
            } else {
                // Left false here and re-read below if the combined scheme info visibility needs
                // it.
                showYouHaveVisibility = 0;
                showYouHave = false;
            }
            // 0x91 adds the suggestion bit 0x10 to the listener and invalidate bits; a null
            // listener hides the suggestion text.
            long showSchemeSuggestionDirty = dirtyFlags & 0x91L;
            if (showSchemeSuggestionDirty != 0L) {
                boolean showSchemeSuggestion;
                if (normalOrderBookingListener != null) {
                    showSchemeSuggestion = normalOrderBookingListener.isShowSchemeSuggestion();
                } else {
                    showSchemeSuggestion = false;
                }
                if (showSchemeSuggestionDirty != 0L) {
                    dirtyFlags |= showSchemeSuggestion ? 524288L : 262144L;
                }
                if (!showSchemeSuggestion) {
                    showSchemeSuggestionVisibility = View.GONE;
                } else {
                    showSchemeSuggestionVisibility = View.VISIBLE;
                }
            } else {
                showSchemeSuggestionVisibility = 0;
            }
            long orderUomLayoutDirty = dirtyFlags & 0xc1L;
            if (orderUomLayoutDirty != 0L) {
                boolean orderUomLayout;
                if (normalOrderBookingListener != null) {
                    orderUomLayout = normalOrderBookingListener.isOrderUomLayout();
                } else {
                    orderUomLayout = false;
                }
                if (orderUomLayoutDirty != 0L) {
                    dirtyFlags |= orderUomLayout ? 8192L : 4096L;
                }
                if (!orderUomLayout) {
                    orderUomLayoutVisibility = View.GONE;
                } else {
                    orderUomLayoutVisibility = View.VISIBLE;
                }
            } else {
                orderUomLayoutVisibility = 0;
            }
            // 0x8f is wider than the label's own mask 0x85: a change to scheme price (0x2) or "you
            // have" (0x8) also needs the label value, because the scheme info layout depends on
            // all three.
            if ((dirtyFlags & 0x8fL) != 0L) {
                if (normalOrderBookingListener != null) {
                    showSchemeLabel = normalOrderBookingListener.isShowSchemeLabel();
                } else {
                    showSchemeLabel = false;
                }
                if ((dirtyFlags & 0x85L) != 0L) {
                    dirtyFlags |= showSchemeLabel ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0x8fL) != 0L) {
                    if (showSchemeLabel) {
                        // 0x1000000 marks a false label, and this is what forces the re-read of
                        // showYouHave below.
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // Checking 0x85 again keeps a label that did not change itself from coming out as
                // GONE; the result is only applied when 0x85 is set anyway.
                if ((dirtyFlags & 0x85L) != 0L && !showSchemeLabel) {
                    showSchemeLabelVisibility = View.GONE;
                } else {
                    showSchemeLabelVisibility = View.VISIBLE;
                }
            } else {
                showSchemeLabel = false;
                showSchemeLabelVisibility = 0;
            }
            // 0x83 is the scheme price, listener and invalidate bits; all five scheme price views
            // share this one value.
            long showSchemePriceDirty = dirtyFlags & 0x83L;
            if (showSchemePriceDirty != 0L) {
                if (normalOrderBookingListener != null) {
                    showSchemePrice = normalOrderBookingListener.isShowSchemePrice();
                } else {
                    showSchemePrice = false;
                }
                if (showSchemePriceDirty != 0L) {
                    if (showSchemePrice) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                showSchemePriceVisibility = showSchemePrice ? View.VISIBLE : View.GONE;
            } else {
                showSchemePrice = false;
                showSchemePriceVisibility = 0;
            }
        } else {
            stockLayoutVisibility = 0;
            showYouHaveVisibility = 0;
            showYouHave = false;
            showSchemeLabel = false;
            showSchemePrice = false;
            showSchemeSuggestionVisibility = 0;
            orderUomLayoutVisibility = 0;
            showSchemeLabelVisibility = 0;
            showSchemePriceVisibility = 0;
        }
        // Re-reads showYouHave when the label is false, because it may have been left false above
        // while 0x89 was clear. Example: only 0x4 is dirty, the label is false and the listener
        // says "you have" is true; the first block skipped that getter, this one reads true, so
        // the scheme info layout stays VISIBLE.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (normalOrderBookingListener != null) {
                showYouHave = normalOrderBookingListener.isShowYouHave();
            }
            if ((dirtyFlags & 0x89L) != 0L) {
                if (showYouHave) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        // Defaults to true: the scheme info layout is shown unless the label, "you have" and
        // scheme price are all false.
        boolean schemeInfoShown = true;
        long schemeInfoDirty = dirtyFlags & 0x8fL;
        if (schemeInfoDirty != 0L) {
            // from here on showYouHave holds "scheme label or you have" shown
            if (showSchemeLabel) {
                showYouHave = true;
            }
            if (schemeInfoDirty != 0L) {
                if (showYouHave) {
                    // 0x200 means the label or "you have" is true. 0x100 means both are false, and
                    // it triggers the scheme price re-read below.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            showYouHave = false;
        }
        // With only 0x4 or 0x8 dirty, showSchemePrice was set to false without calling its getter,
        // so it is fetched here before the combined visibility is decided.
        if ((dirtyFlags & 0x100L) != 0L) {
            if (normalOrderBookingListener != null) {
                showSchemePrice = normalOrderBookingListener.isShowSchemePrice();
            }
            if ((dirtyFlags & 0x83L) != 0L) {
                if (showSchemePrice) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        long schemeInfoVisibilityDirty = dirtyFlags & 0x8fL;
        int schemeInfoVisibility;
        if (schemeInfoVisibilityDirty != 0L) {
            // Scheme price decides only when the label and "you have" are both false. Example:
            // label false, "you have" false, price true gives VISIBLE; all three false gives GONE.
            if (!showYouHave) {
                schemeInfoShown = showSchemePrice;
            }
            if (schemeInfoVisibilityDirty != 0L) {
                dirtyFlags |= schemeInfoShown ? 2097152L : 1048576L;
            }
            schemeInfoVisibility = schemeInfoShown ? View.VISIBLE : goneVisibility;
        } else {
            schemeInfoVisibility = 0;
        }
        // Each setVisibility group is gated by the same mask that computed its value, so views
        // whose inputs did not change keep their current visibility.
        if ((dirtyFlags & 0x83L) != 0) {
            this.schemePriceTxt.setVisibility(showSchemePriceVisibility);
            this.schemePriceValueTxt.setVisibility(showSchemePriceVisibility);
            this.schemePriceDivider.setVisibility(showSchemePriceVisibility);
            this.schemePriceBg.setVisibility(showSchemePriceVisibility);
            this.schemePriceAmountTxt.setVisibility(showSchemePriceVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.orderUomGroup.setVisibility(orderUomLayoutVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.stockGroup.setVisibility(stockLayoutVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.schemeLabelBg.setVisibility(showSchemeLabelVisibility);
            this.schemeLabelTxt.setVisibility(showSchemeLabelVisibility);
            this.schemeLabelIcon.setVisibility(showSchemeLabelVisibility);
            this.schemeLabelImage.setVisibility(showSchemeLabelVisibility);
        }
        // Uses the wide 0x8f mask, so a change to any of the three inputs, or to the listener,
        // refreshes the scheme info layout.
        if ((dirtyFlags & 0x8fL) != 0) {
            this.schemeInfoLayout.setVisibility(schemeInfoVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.schemeSuggestionTxt.setVisibility(showSchemeSuggestionVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.youHaveBg.setVisibility(showYouHaveVisibility);
            this.youHaveTxt.setVisibility(showYouHaveVisibility);
        }
    }
}
