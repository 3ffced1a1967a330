package unnamed;

/**
 * Told when a unit of measure is tapped in an order booking row.
 */
public interface OrderBookingListener {

    /**
     * Called when a unit is tapped.
     *
     * @param position      the row's position
     * @param uomPosition   the tapped unit's position
     * @param isStockCheck  true when the unit list of the stock check field was tapped
     * @param holder        the row's view holder
     */
    void onUomClick(int position, int uomPosition, boolean isStockCheck, OrderBookingAdapter3.ProductViewHolder holder);
}
