package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the loading_stock_list_item layout.
 */
public class LoadingStockListItemBinding extends PlainLayoutBinding {

    public final LinearLayout llUomLayout;
    public final LinearLayout llExpiryLayout;
    public final LinearLayout llStockTake;
    private LayoutFlags normalOrderBookingListener;

    public LoadingStockListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.llUomLayout = root.findViewById(R.id.ll_uom_layout);
        this.llExpiryLayout = root.findViewById(R.id.ll_expiry_layout);
        this.llStockTake = root.findViewById(R.id.ll_stock_take);
    }

    /**
     * Applies the row's layout flags: the stock take and order UOM sections show only when their
     * flag is set.
     */
    public void setNormalOrderBookingListener(LayoutFlags flags) {
        this.normalOrderBookingListener = flags;
        if (flags != null) {
            llStockTake.setVisibility(flags.isStockLayout() ? View.VISIBLE : View.GONE);
            llUomLayout.setVisibility(flags.isOrderUomLayout() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the flags last applied, or null.
     */
    public LayoutFlags getNormalOrderBookingListener() {
        return normalOrderBookingListener;
    }
}
