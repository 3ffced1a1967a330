package unnamed;

import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Told about the stock entered on a stock request's product rows: each unit or quantity change,
 * and the whole list once it was rebuilt.
 */
public interface StockEntryListener extends ProductChangeListener {

    /**
     * Called with the product list after it was rebuilt.
     *
     * @param updatedList the products now shown
     */
    void onStockListUpdated(List<OrderProduct> updatedList);
}
