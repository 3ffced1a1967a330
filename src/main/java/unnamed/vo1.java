/*
 * Static forwarding facade: a and b pass their arguments to wo1, and c calls xo1.c; each returns
 * the result unchanged.
 */
package unnamed;

public final class vo1 extends xo1 {
   public static <R, T> xb0<xz4> a(z81<? super R, ? super xb0<? super T>, ? extends Object> block, R receiver, xb0<? super T> completion) {
      return wo1.a(block, receiver, completion);
   }

   public static <T> xb0<T> b(xb0<? super T> continuation) {
      return wo1.b(continuation);
   }

   public static Object c() {
      return xo1.c();
   }
}
