package unnamed;

/**
 * Told when a unit of measure is picked in a product row's unit list.
 */
public interface UomChangeListener {

    /**
     * Called when a unit is picked.
     *
     * @param position           the row's position
     * @param uomPosition        the picked unit's position
     * @param isStockUomSelected true when the unit list of the stock field was used
     * @param holder             the row's view holder
     */
    void onUomSelected(int position, int uomPosition, boolean isStockUomSelected, ProductOrderAdapter.ProductViewHolder holder);
}
