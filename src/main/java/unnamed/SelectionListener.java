package unnamed;

/**
 * Told which code (a route or an outlet filter) the user picked.
 */
public interface SelectionListener {
    /**
     * Receives the picked code.
     */
    void onSelected(String code);
}
