/*
 * Returns an immutable one-element set from Collections.singleton, with a non-null check on the
 * result.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

class SetUtils2 {
   public static final <T> Set<T> singletonSet(T element) {
      Set<T> set = Collections.singleton(element);
      Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
      return set;
   }
}
