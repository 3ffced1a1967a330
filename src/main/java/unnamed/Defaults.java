/*
 * Holds one shared INSTANCE; the private constructor blocks creation from other classes.
 */
package unnamed;

final class Defaults {
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {
        super();
    }

}
