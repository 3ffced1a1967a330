package unnamed;

/**
 * Told when the share action of an order summary group is tapped.
 */
public interface ShareListener {

    /**
     * @param groupPosition the group's position
     */
    void onShare(int groupPosition);
}
