package unnamed;

import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Follows the loading of a product list.
 */
public interface OnListLoadStartListener {

    /**
     * Called with the products once the list has changed.
     *
     * @param products the products now listed
     */
    void onListUpdated(List<OrderProduct> products);

    /** Called when loading starts. */
    void onListLoadStarted();

    /** Called when loading has finished. */
    void onListLoadFinished();
}
