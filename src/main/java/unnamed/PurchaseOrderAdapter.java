package unnamed;

import android.content.Context;

import com.lantalio.productsfa.main.PurchaseOrderBookingFragment;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Lines of a purchase order being booked.
 */
public class PurchaseOrderAdapter extends OrderLineAdapter {

    /**
     * @param context the context
     * @param lines   the lines shown
     */
    public PurchaseOrderAdapter(Context context, List<OrderProduct> lines) {
        super(context, lines);
    }

    /** Keeps the lines whose product name contains text, ignoring case. */
    public void applySearch(String text) {
        search(text);
    }

    /** Keeps the lines matching the quantity filter, brand (by code when given) and category. */
    public void applyFilter(PurchaseOrderBookingFragment.ProductFilterMode mode, String brandName,
                            String brandCode, String category) {
        filter(mode == null ? null : mode.name(), brandName, brandCode, category);
    }

    /**
     * Redraws the line at position once its quantity, value, remarks and unit were set.
     */
    public void updateItem(int position, double quantity, double lineValue, String remarks, String uomId) {
        OrderProduct line = displayed.get(position);
        line.setQuantity(quantity);
        line.setOrderValue(lineValue);
        line.setRemarks(remarks);
        line.setUomId(uomId);
        refreshLine(position);
    }

    /** Shows lines with allLines as the full list. */
    public void restoreLists(List<OrderProduct> lines, List<OrderProduct> allLines) {
        restore(lines, allLines);
    }
}
