/*
 * Callback for expense interactions: selected position, a numeric value, a unit-of-measure event
 * and a finished expense record.
 */
package unnamed;

public interface ExpenseActionListener {
    void onSelected(int pos);
    void onValue(double value);
    void onEvent(String uom,double uomCount,String mfrCode);
    void onResult(ExpenseRecord expenseItem, int startDate);
}
