/*
 * Holds a single int constant, RES_ID, as a compile-time value.
 */
package unnamed;

public final class ResourceIds3
{
	public static final int RES_ID = 2131363356;
}
