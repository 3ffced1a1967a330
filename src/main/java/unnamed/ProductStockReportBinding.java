/*
 * Binds one StockReportItem to the eight TextViews of a report row and writes "-" for any field
 * that is null. mDirtyFlags records what changed: 0x1 is a new or wholly changed model, 0x2 the
 * product name, 0x4 stock in hand, and 0x8 invalidate all. setStockReport and the field-change
 * callbacks set these bits and request a rebind. executeBindings takes the bits under a lock,
 * clears them, and refreshes only the views whose mask matches. The views come from mapBindings by
 * slot index, which the constructor fixes.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stockreports.model.StockReportItem;
import androidx.databinding.DataBindingComponent;

public class ProductStockReportBinding extends StockReportBinding {

    /**
     * Null means the layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the header view's id to binding slot 9. Slots 0 to 8 are the root and the eight tagged
     * TextViews.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;
    private final TextView productNameView;
    private final TextView stockInHandView;
    private final TextView salesQtyView;
    private final TextView salesValueView;
    private final TextView srSalesQtyView;
    private final TextView srSalesValView;
    private final TextView srUnSalesQtyView;
    private final TextView srUnSalesValView;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productReportHeader, 9);
    }


    public ProductStockReportBinding(DataBindingComponent androidBindingComponent, View view0) {
        // Ten slots: 0 is the root, 1 to 8 are the texts, and 9 is the header.
        this(androidBindingComponent, view0, ViewDataBinding.mapBindings(androidBindingComponent, view0, 10, sIncludes, sViewsWithIds));
    }

    private ProductStockReportBinding(DataBindingComponent androidBindingComponent, View view0, Object[] bindings) {
        // 1 is the number of observed fields. The model is observed as local field 0, registered
        // in setStockReport.
        super(androidBindingComponent, view0, 1
                , (LinearLayout) bindings[9]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mRootLayout.setTag(null);
        this.productNameView = (TextView) bindings[1];
        this.productNameView.setTag(null);
        this.stockInHandView = (TextView) bindings[2];
        this.stockInHandView.setTag(null);
        this.salesQtyView = (TextView) bindings[3];
        this.salesQtyView.setTag(null);
        this.salesValueView = (TextView) bindings[4];
        this.salesValueView.setTag(null);
        this.srSalesQtyView = (TextView) bindings[5];
        this.srSalesQtyView.setTag(null);
        this.srSalesValView = (TextView) bindings[6];
        this.srSalesValView.setTag(null);
        this.srUnSalesQtyView = (TextView) bindings[7];
        this.srUnSalesQtyView.setTag(null);
        this.srUnSalesValView = (TextView) bindings[8];
        this.srUnSalesValView.setTag(null);
        setRootTag(view0);
        // Sets 0x8 so the first pass fills every view.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. Bits set while the views are being
        // updated stay in mDirtyFlags for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String modelSalesQty = null;
        boolean modelSalesQtyNull = false;
        String modelSalesValue = null;
        boolean modelSalesValueNull = false;
        String modelSrUnSalesVal = null;
        boolean modelSrUnSalesValNull = false;
        String modelSrSalesQty = null;
        boolean modelSrSalesQtyNull = false;
        String modelSrUnSalesQty = null;
        boolean modelSrUnSalesQtyNull = false;
        String modelSrSalesVal = null;
        boolean modelSrSalesValNull = false;
        java.lang.String modelProductName = null;
        boolean modelProductNameNull = false;
        java.lang.String modelStockInHand = null;
        boolean modelStockInHandNull = false;
        // With no model, every getter is skipped, every value stays null, and every view shows
        // "-".
        StockReportItem model = this.stockReport;

        // 0xf is the union of the four change bits. No bit means nothing to read or write.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 or 0x1. Stock in hand is re-read on invalidate, on its own change or
            // on a new model.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.stockInHand
                    modelStockInHand = model.getStockInHand();
                }


                // read model.stockInHand == null
                modelStockInHandNull = (modelStockInHand) == null;
                // The higher bits set here and below only record the null outcome in the local
                // copy. Nothing later in this method reads them.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (modelStockInHandNull) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            // 0xb is 0x8, 0x2 or 0x1. Example: flags of 0x2 pass here (0x2 & 0xb = 0x2) but skip
            // the 0xd and 0x9 blocks, so only the product name is read.
            if ((dirtyFlags & 0xbL) != 0) {

                if (model != null) {
                    // read model.productName
                    modelProductName = model.getProductName();
                }


                // read model.productName == null
                modelProductNameNull = (modelProductName) == null;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (modelProductNameNull) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
            // 0x9 is 0x8 or 0x1. The six sales fields have no per-field bit, so they refresh only
            // on invalidate or when the whole model changes.
            if ((dirtyFlags & 0x9L) != 0) {

                if (model != null) {
                    // read model.salesQty
                    modelSalesQty = model.getSalesQty();
                    // read model.salesValue
                    modelSalesValue = model.getSalesValue();
                    // read model.srUnSalesVal
                    modelSrUnSalesVal = model.getSrUnSalesVal();
                    // read model.srSalesQty
                    modelSrSalesQty = model.getSrSalesQty();
                    // read model.srUnSalesQty
                    modelSrUnSalesQty = model.getSrUnSalesQty();
                    // read model.srSalesVal
                    modelSrSalesVal = model.getSrSalesVal();
                }


                // read model.salesQty == null
                modelSalesQtyNull = (modelSalesQty) == null;
                // read model.salesValue == null
                modelSalesValueNull = (modelSalesValue) == null;
                // read model.srUnSalesVal == null
                modelSrUnSalesValNull = (modelSrUnSalesVal) == null;
                // read model.srSalesQty == null
                modelSrSalesQtyNull = (modelSrSalesQty) == null;
                // read model.srUnSalesQty == null
                modelSrUnSalesQtyNull = (modelSrUnSalesQty) == null;
                // read model.srSalesVal == null
                modelSrSalesValNull = (modelSrSalesVal) == null;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (modelSalesQtyNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (modelSalesValueNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (modelSrUnSalesValNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (modelSrSalesQtyNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (modelSrUnSalesQtyNull) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (modelSrSalesValNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        java.lang.String modelProductNameJavaLangObjectNull = null;
        java.lang.String modelSalesQtyJavaLangObjectNull = null;
        java.lang.String modelStockInHandJavaLangObjectNull = null;
        java.lang.String modelSrSalesValJavaLangObjectNull = null;
        java.lang.String modelSrUnSalesQtyJavaLangObjectNull = null;
        java.lang.String modelSrUnSalesValJavaLangObjectNull = null;
        java.lang.String modelSrSalesQtyJavaLangObjectNull = null;
        java.lang.String modelSalesValueJavaLangObjectNull = null;

        if ((dirtyFlags & 0xbL) != 0) {

            // A null product name is shown as "-". The same rule is applied to every field below.
            modelProductNameJavaLangObjectNull = ((modelProductNameNull) ? ("-") : (modelProductName));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            modelSalesQtyJavaLangObjectNull = ((modelSalesQtyNull) ? ("-") : (modelSalesQty));
            modelSrSalesValJavaLangObjectNull = ((modelSrSalesValNull) ? ("-") : (modelSrSalesVal));
            modelSrSalesQtyJavaLangObjectNull = ((modelSrSalesQtyNull) ? ("-") : (modelSrSalesQty));
            modelSalesValueJavaLangObjectNull = ((modelSalesValueNull) ? ("-") : (modelSalesValue));
            modelSrUnSalesValJavaLangObjectNull = ((modelSrUnSalesValNull) ? ("-") : (modelSrUnSalesVal));
            modelSrUnSalesQtyJavaLangObjectNull = ((modelSrUnSalesQtyNull) ? ("-") : (modelSrUnSalesQty));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            modelStockInHandJavaLangObjectNull = ((modelStockInHandNull) ? ("-") : (modelStockInHand));
        }
        // Each view is written under the same mask its value was computed under, so a skipped view
        // keeps its current text.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.productNameView, modelProductNameJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.stockInHandView, modelStockInHandJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.salesQtyView, modelSalesQtyJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.salesValueView, modelSalesValueJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.srSalesQtyView, modelSrSalesQtyJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.srSalesValView, modelSrSalesValJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.srUnSalesQtyView, modelSrUnSalesQtyJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.srUnSalesValView, modelSrUnSalesValJavaLangObjectNull);
        }
    }

    /**
     * Sets the stock report row shown by this item and schedules a rebind.
     */
    public void setStockReport(StockReportItem stockReport) {
        // Observes the new item as local field 0 in place of any earlier one. Later field changes
        // arrive in onFieldChange with id 0.
        updateRegistration(0, stockReport);
        this.stockReport = stockReport;
        synchronized (this) {
            // 0x1 matches every mask, so all eight views are recomputed for the new item.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so the item can only be set through setStockReport.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x8 left by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x8 already lies inside every mask, so any earlier
            // bits add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the model, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeModel((StockReportItem) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true reports a handled change. Unrecognised field ids set no bit and return false.
     */
    private boolean onChangeModel(StockReportItem Model, int fieldId) {
        // 0: whole model, 78: product name, 117: stock in hand
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 117) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
