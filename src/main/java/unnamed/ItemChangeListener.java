/*
 * Callback that receives a changed RetailerVisitData item together with its list position.
 */
package unnamed;

public interface ItemChangeListener {
    void onItemChanged(RetailerVisitData item, int position);
}
