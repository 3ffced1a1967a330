package unnamed;

import java.util.List;

/**
 * Told by the delivery product list when the delivered quantities or reasons change.
 */
public interface DeliveryCallback {

    /**
     * Called with the whole list of delivery lines after an edit.
     *
     * @param items the delivery lines
     */
    void onItemsUpdated(List<DeliveryProdInvDetail> items);
}
