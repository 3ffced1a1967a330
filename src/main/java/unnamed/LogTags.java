/*
 * Builds a ToStringHelper for the class name, with null as its second argument.
 */
package unnamed;

public final class LogTags {
    public static ToStringHelper createTag(String className) {
        return new ToStringHelper(className, null);
    }
}
