/*
 * Holds one public static final int, themeResId, which callers inline as a compile-time constant.
 */
package unnamed;

public final class ThemeResources {
  
  public static final
  int themeResId = 2131887345;
}
