/*
 * Exposes a byte payload together with a text label.
 */
package unnamed;

public interface Collection2 {
    byte[] getPayload();

    String getLabel();
}
