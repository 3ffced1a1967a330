package unnamed;

/**
 * Holds one integer resource identifier, set once in the static initializer.
 */
public final class ResourceIds
{
    public static final int resourceId;
    
    static {
        resourceId = 2130969627;
    }
}
