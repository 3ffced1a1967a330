/*
 * Holds integer constants set in a static initializer: three view-type codes 0 to 2, two flags 0
 * and 1, and two attribute arrays, where ATTRS_SHORT is ATTRS_FULL with its middle entry left out.
 */
package unnamed;

public final class AttrIds {
    public static final int VIEW_TYPE_A;
    public static final int VIEW_TYPE_B;
    public static final int VIEW_TYPE_C;
    public static final int FLAG_A;
    public static final int FLAG_B;
    public static final int[] ATTRS_FULL; // { name, id, tag }
    public static final int[] ATTRS_SHORT;  // { name, tag }

    static {
        VIEW_TYPE_A = 0;
        VIEW_TYPE_B = 1;
        VIEW_TYPE_C = 2;
        FLAG_A = 0;
        FLAG_B = 1;
        ATTRS_FULL = new int[]{16842755, 16842960, 16843039};
        ATTRS_SHORT = new int[]{16842755, 16843039};
    }
}
