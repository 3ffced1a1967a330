package unnamed;

import android.content.Context;

import com.lantalio.productsfa.main.PreviousOrderConfirmFragment;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Lines of a previous order being confirmed again.
 */
public class PreviousOrderProductAdapter extends OrderLineAdapter {

    /**
     * @param context  the context
     * @param lines    the lines shown
     * @param screenNo the number of the booking screen; the lines look the same on every screen
     */
    public PreviousOrderProductAdapter(Context context, List<OrderProduct> lines, int screenNo) {
        super(context, lines);
    }

    /** Keeps the lines whose product name contains text, ignoring case. */
    public void applySearchText(String text) {
        search(text);
    }

    /** Keeps the lines matching the quantity filter, brand and category. */
    public void setFilter(PreviousOrderConfirmFragment.FilterType type, String brand, String category) {
        filter(type == null ? null : type.name(), brand, null, category);
    }

    /** Shows lines with allLines as the full list. */
    public void mergeLists(List<OrderProduct> lines, List<OrderProduct> allLines) {
        restore(lines, allLines);
    }

    /** Redraws every line. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the line at position once its quantity, value, remarks and unit were set.
     */
    public void updateQtyItem(int position, Integer quantity, double orderValue, String remarks, String uomId) {
        OrderProduct line = displayed.get(position);
        line.setQuantity(quantity);
        line.setOrderValue(orderValue);
        line.setRemarks(remarks);
        line.setUomId(uomId);
        refreshLine(position);
    }

    /**
     * Redraws the line at position once its stock check quantity and unit were set.
     */
    public void updateStockItem(int position, Integer stockQty, String uomId) {
        OrderProduct line = displayed.get(position);
        line.setStockCheckQty(stockQty);
        line.setStockUomId(uomId);
        refreshLine(position);
    }
}
