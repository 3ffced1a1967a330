/*
 * Declares four public int constants, first through fourth, holding consecutive values in that
 * order.
 */
package unnamed;

public final class DrawableIds2 {
  public static final int first = 2130837532;
  public static final int fourth = 2130837535;
  public static final int second = 2130837533;
  public static final int third = 2130837534;
}
