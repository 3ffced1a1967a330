/*
 * Holds two flag constants and a two-entry array of attribute resource ids.
 */
package unnamed;

public final class ThemeAttrs {
  public static final int FLAG_OFF = 0;
  public static final int FLAG_ON = 1;
  public static final int[] ATTRS =
      new int[] {
          2130969210,
          2130969642,
      };
}
