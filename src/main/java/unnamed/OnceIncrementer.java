/*
 * Adds one to the given number and stores it via setValue only on the first call; later calls
 * return the argument unchanged.
 */
package unnamed;

public class OnceIncrementer extends CounterBase {

    protected boolean initialized;

    public int incrementOnce(int number) {
        if (!initialized) {
            number++;
            super.setValue(number);
            initialized = true;
        }
        return number;
    }
}
