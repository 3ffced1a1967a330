/*
 * A single-method test on a value; Predicates.not wraps one to return the opposite result for
 * every input.
 */
package unnamed;

public interface Predicate<T> {

    boolean test(T t);

    class Predicates {
        public static <T> Predicate<T> not(final Predicate<? super T> predicate) {
            return new Predicate<T>() {
                @Override
                public boolean test(T t) {
                    return !predicate.test(t);
                }
            };
        }
    }
}
