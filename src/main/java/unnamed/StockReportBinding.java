/*
 * Abstract ViewDataBinding that keeps a StockReportItem in the protected stockReport field,
 * readable and settable by subclasses; it starts null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

public abstract class StockReportBinding extends ViewDataBinding {

    protected StockReportItem stockReport;

    protected StockReportBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llStockList) {
        super(bindingComponent, root, localFieldCount);
    }
}
