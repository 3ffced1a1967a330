/*
 * Holds one int constant, assigned in a static block rather than inline.
 */
package unnamed;

public final class DimenResIds {
  public static final int DIMEN_ID;

  static {
    DIMEN_ID = 2131166042;
  }

}
