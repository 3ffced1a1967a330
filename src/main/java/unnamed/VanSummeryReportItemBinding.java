/*
 * Binds one product row with deferred work. setModel and field-change notices only set dirty bits
 * and request a rebind; executeBindings later clears the bits and copies name, quantity and value
 * from the model into the three text views. The constructor ends with invalidateAll, so the first
 * pending binding fills the views even before any model is set.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

/**
 * Binding for the van_summery_report_item layout: one product of the van summary with its sold
 * quantity and value. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class VanSummeryReportItemBinding extends StockReportBinding2 {

    public final LinearLayout skuList;
    public final TextView productNameTxt;
    public final TextView salesQtyTxt;
    public final TextView salesValueTxt;
    /**
     * Nonzero from the start, so hasPendingBindings is true until the first executeBindings, and
     * it is only read or written inside synchronized blocks.
     */
    private long mDirtyFlags = -1L;

    public VanSummeryReportItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, root.findViewById(R.id.sku_list));
        this.skuList = root.findViewById(R.id.sku_list);
        this.productNameTxt = root.findViewById(R.id.product_name_txt);
        this.salesQtyTxt = root.findViewById(R.id.sales_qty_txt);
        this.salesValueTxt = root.findViewById(R.id.sales_value_txt);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(StockReportItem model) {
        // Registering the model as observable field 0 routes its change notices into onFieldChange
        // with localFieldId 0.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending model bit, but executeBindings
            // rewrites all three views whichever bit is set, so any nonzero value yields a full
            // rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is bound by id, so a generic setVariable call never sets the model and
        // callers have to use setModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a change arriving during the copy
            // sets a bit again and schedules another pass instead of being lost.
            mDirtyFlags = 0L;
        }
        StockReportItem item = this.model;
        TextViewBindingAdapter.setText(productNameTxt, item == null ? null : item.getProductName());
        TextViewBindingAdapter.setText(salesQtyTxt, item == null ? null : item.getSalesQty());
        TextViewBindingAdapter.setText(salesValueTxt, item == null ? null : item.getSalesValue());
    }
}
