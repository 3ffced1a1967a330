package unnamed;

/**
 * Maps a row position of a stock request list to the position of its product.
 */
public interface StockRequestCallback {

    /**
     * @param position the row position
     * @return the product's position
     */
    int getPosition(int position);
}
