/*
 * Exposes one shared Listener instance and, on class load, builds two discarded FormattedDouble
 * values.
 */
package unnamed;

public final class ConstantsHolder extends BaseFactory implements Listener {

    public static final Listener instance = new ConstantsHolder();

    static {
        new FormattedDouble(1.0);
        new FormattedDouble(0.0);

    }

}
