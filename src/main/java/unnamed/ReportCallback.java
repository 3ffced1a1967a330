/*
 * Receives a titled report message, and a result made of a flag, a type and visit data.
 */
package unnamed;

public interface ReportCallback {
    void onReport(String title, String message);

    void onResult(Boolean flag, int type, RetailerVisitData data);
}
