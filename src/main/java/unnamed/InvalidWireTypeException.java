package unnamed;

/**
 * Thrown when a protocol message being parsed has an invalid wire type.
 */
public final class InvalidWireTypeException extends com.google.android.gms.internal.measurement.y2 {
    public InvalidWireTypeException(String str) {
        // The message is always this fixed text, whatever str holds.
        super("Protocol message tag had invalid wire type.");
    }
}
