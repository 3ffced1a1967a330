package unnamed;

import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Told by the order booking adapters when the quantities of the shown products change.
 */
public interface OrderConfig {

    /**
     * Called with the full list of displayed products after an edit.
     *
     * @param items the displayed products
     */
    void onItemsChanged(List<OrderProduct> items);
}
