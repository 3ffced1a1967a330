/*
 * Holds the three text views of one outlet row, found by id once in the constructor, and fills
 * them directly from a StockReportItem whenever setItem is called, with no deferred rebind step.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

/**
 * Binding for the van_outlet_report_item layout.
 */
public class VanOutletReportItemBinding extends PlainLayoutBinding {

    public final TextView retailerNameText;
    public final TextView salesValueText;
    public final TextView cashCollectionText;
    private StockReportItem item;

    public VanOutletReportItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.retailerNameText = root.findViewById(R.id.retailer_name_txt);
        this.salesValueText = root.findViewById(R.id.sales_value_txt);
        this.cashCollectionText = root.findViewById(R.id.cash_collection_txt);
    }

    /**
     * Shows one outlet's row of the van sales report.
     */
    public void setItem(StockReportItem item) {
        this.item = item;
        // A null item sets null text on all three views, which blanks a reused row, and the stored
        // item also becomes null so getItem reports it.
        retailerNameText.setText(item == null ? null : item.getRetailerName());
        salesValueText.setText(item == null ? null : item.getSalesValue());
        cashCollectionText.setText(item == null ? null : item.getCashCollection());
    }

    /**
     * Returns the item shown, or null.
     */
    public StockReportItem getItem() {
        return item;
    }
}
