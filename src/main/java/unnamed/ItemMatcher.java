package unnamed;

/**
 * Declares three boolean tests on a Refreshable item: accepts, excludes and matchesAny.
 */
public interface ItemMatcher {
    boolean accepts(Refreshable item);
    boolean excludes(Refreshable item);
    boolean matchesAny(Refreshable item);
}
