package unnamed;

/**
 * Maps one index to another.
 */
public abstract class IndexMapper {
    /**
     * Subclasses define the mapping and how out-of-range input is handled.
     */
    public abstract int mapIndex(int externalIndex);
}
