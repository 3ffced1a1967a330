/*
 * Abstract data-binding base that holds a StockReportItem model for subclasses to bind; this class
 * does not store the skuList view passed to its constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

public abstract class StockReportBinding2 extends ViewDataBinding {

    protected StockReportItem model;

    protected StockReportBinding2(Object bindingComponent, View root,
        int localFieldCount, LinearLayout skuList) {
        super(bindingComponent, root, localFieldCount);

    }

    public abstract void setModel(StockReportItem model);
}
