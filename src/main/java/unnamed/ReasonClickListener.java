package unnamed;

/**
 * Told when the salesman taps the reason (no-visit) action of an outlet row.
 */
public interface ReasonClickListener {
    /**
     * Receives the outlet of the tapped row and its position in the list.
     */
    void onReasonClick(RetailerVisitData outlet, int position);
}
