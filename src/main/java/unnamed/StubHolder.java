/*
 * Its constructor accepts a registry and ignores it.
 */
package unnamed;

public class StubHolder {

    public StubHolder(ComponentRegistry2 registry) {
        /* no op */
    }
}
