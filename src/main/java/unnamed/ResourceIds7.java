/*
 * Holds three int identifiers that the static initializer assigns once, when the class loads, and
 * that never change afterwards.
 */
package unnamed;

public final class ResourceIds7 {
    public static final int idFirst;
    public static final int idSecond;
    public static final int idThird;

    static {
        idFirst = 2131099738;
        idSecond = 2131099742;
        idThird = 2131100297;
    }
}
