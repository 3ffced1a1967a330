/*
 * A BaseScreen subclass that adds nothing and can be built only inside this package.
 */
package unnamed;

public class DefaultScreen extends BaseScreen {
    DefaultScreen() {}

}
