package unnamed;

/**
 * Told when the share action of an order summary row is tapped.
 */
public interface ShareClickListener {

    /**
     * @param position the row's group position
     */
    void onShareClick(int position);
}
