/*
 * Holds a single integer resource identifier constant.
 */
package unnamed;

public final class ResourceIds6 {
    public final static int RESOURCE_ID = 2131952752;
}
