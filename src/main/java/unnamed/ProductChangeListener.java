package unnamed;

import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Told when the unit or the stock check quantity of a product row changes.
 */
public interface ProductChangeListener {

    /**
     * Called when another unit is picked for the product.
     *
     * @param position the row's position
     * @param product  the product
     * @param uomId    the picked unit
     */
    void onUomChanged(int position, OrderProduct product, String uomId);

    /**
     * Called when the stock check quantity is typed.
     *
     * @param position     the row's position
     * @param qty          the typed quantity
     * @param originalList the displayed products
     */
    void onStockCheckQtyChanged(int position, double qty, List<OrderProduct> originalList);
}
