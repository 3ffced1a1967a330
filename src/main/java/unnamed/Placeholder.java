package unnamed;

/**
 * Empty final class with package-only access and no members.
 */
final class Placeholder {
}
