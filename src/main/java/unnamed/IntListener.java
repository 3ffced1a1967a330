package unnamed;

/** A listener that is notified of a primitive int value. */
public interface IntListener {
    /** Called with the value. */
    void onValue(int value);
}
