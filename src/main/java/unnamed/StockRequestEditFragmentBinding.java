package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.main.stock.model.StockRequest;

/**
 * Binding base for the stock request details screen: the request header, its status, the product
 * table and the submit button.
 */
public abstract class StockRequestEditFragmentBinding extends ViewDataBinding {

    public final Button submitButton;
    public final ConstraintLayout consyout;
    public final Barrier dateBarrier;
    public final RelativeLayout detailsTab;
    public final TextView dateText;
    public final TextView orderCountText;
    public final FixedReyclerviewBinding productTable;
    public final TextView lineItemTxt;
    public final LinearLayout referenceLayout;
    public final TextView statusText;
    public final TextView totalValueText;
    public final TextView salesmanNameText;
    public final ConstraintLayout rootLayout;
    public final ImageView stockRequDateIcon;
    public final TextView tvTotalLines;

    /**
     * The bound view model; null until {@link #setPresenter} is called.
     */
    protected StockRequestViewModel orderModel;

    /**
     * The bound stock request; null until {@link #setStockRequest} is called.
     */
    protected StockRequest stockModel;

    protected StockRequestEditFragmentBinding(Object bindingComponent, View root,
                                              int localFieldCount, Button submitButton,
                                              ConstraintLayout consyout, Barrier dateBarrier,
                                              RelativeLayout detailsTab, TextView dateText,
                                              TextView orderCountText,
                                              FixedReyclerviewBinding productTable,
                                              TextView lineItemTxt, LinearLayout referenceLayout,
                                              TextView statusText, TextView totalValueText,
                                              TextView salesmanNameText,
                                              ConstraintLayout rootLayout,
                                              ImageView stockRequDateIcon, TextView tvTotalLines) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.consyout = consyout;
        this.dateBarrier = dateBarrier;
        this.detailsTab = detailsTab;
        this.dateText = dateText;
        this.orderCountText = orderCountText;
        this.productTable = productTable;
        this.lineItemTxt = lineItemTxt;
        this.referenceLayout = referenceLayout;
        this.statusText = statusText;
        this.totalValueText = totalValueText;
        this.salesmanNameText = salesmanNameText;
        this.rootLayout = rootLayout;
        this.stockRequDateIcon = stockRequDateIcon;
        this.tvTotalLines = tvTotalLines;
    }

    /**
     * Binds the screen's view model, which holds the totals and the loading state.
     */
    public abstract void setPresenter(StockRequestViewModel presenter);

    /**
     * Binds the stock request shown in the header.
     */
    public abstract void setStockRequest(StockRequest stockRequest);
}
