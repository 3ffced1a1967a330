/*
 * An abstract data binding that holds final references to the views of one layout. They are handed
 * in once through the constructor and never reassigned. The parent ViewDataBinding gets the
 * component, root view and local field count first, then each view is stored in its own public
 * field. No binding variables are accepted: setVariable returns false for every id.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the van sales summary details: the salesman, the day's totals and the included
 * fixed-column table.
 */
public abstract class GeneratedBinding extends ViewDataBinding {

    public final TextView cashCollectionAmount;
    /**
     * A nested binding, not a view; the table's own views are reached through it.
     */
    public final FixedReyclerviewBinding fixedReyclerviewBinding;
    public final TextView nameSep;
    public final TextView noDataFoundText;
    public final TextView noOfInvoices;
    public final TextView salesmanNameLable;
    public final TextView salesmanNameText;
    public final ConstraintLayout rootLayout;
    public final LinearLayout summeryReportDtl;
    public final TextView totalOutletBilledText;
    public final TextView totalSkuCount;
    public final TextView transactionDate;
    public final LinearLayout vanSmyBottomDtl;

    protected GeneratedBinding(Object bindingComponent, View root, int localFieldCount,
                               TextView cashCollectionAmount,
                               FixedReyclerviewBinding fixedReyclerviewBinding,
                               TextView nameSep,
                               TextView noDataFoundText,
                               TextView noOfInvoices,
                               TextView salesmanNameLable,
                               TextView salesmanNameText,
                               ConstraintLayout rootLayout,
                               LinearLayout summeryReportDtl,
                               TextView totalOutletBilledText,
                               TextView totalSkuCount,
                               TextView transactionDate,
                               LinearLayout vanSmyBottomDtl) {
        // In Java the parent constructor call has to come first, before any of the fields below
        // are assigned.
        super(bindingComponent, root, localFieldCount);
        this.cashCollectionAmount = cashCollectionAmount;
        this.fixedReyclerviewBinding = fixedReyclerviewBinding;
        this.nameSep = nameSep;
        this.noDataFoundText = noDataFoundText;
        this.noOfInvoices = noOfInvoices;
        this.salesmanNameLable = salesmanNameLable;
        this.salesmanNameText = salesmanNameText;
        this.rootLayout = rootLayout;
        this.summeryReportDtl = summeryReportDtl;
        this.totalOutletBilledText = totalOutletBilledText;
        this.totalSkuCount = totalSkuCount;
        this.transactionDate = transactionDate;
        this.vanSmyBottomDtl = vanSmyBottomDtl;
    }

    /**
     * Every variable id is refused, so setting a variable on this binding has no effect and the
     * caller is told it was not used.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
