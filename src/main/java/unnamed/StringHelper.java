/*
 * Resolves an id to text through the given source, always passing TextSource.DEFAULT as the first
 * argument.
 */
package unnamed;

public final class StringHelper {
   public static String getString(TextSource source, String id) {
      return source.lookup(TextSource.DEFAULT, id);
   }
}
