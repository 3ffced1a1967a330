/*
 * Holds the single int constant LAYOUT_ID for code that needs this resource id.
 */
package unnamed;

public final class ResIds {
  public static final int LAYOUT_ID = 2130968759;
}
