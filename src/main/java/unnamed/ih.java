/*
 * Adds three boolean queries and a getBarData accessor to ph.
 */
package unnamed;

public interface ih extends ph {

    boolean c();

    boolean d();

    boolean e();

    hh getBarData();

}
