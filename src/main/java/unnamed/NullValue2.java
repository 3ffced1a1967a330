/*
 * Message value for null that passes 8 and "null" to Message2 and prints as "null"; a shared
 * INSTANCE is provided.
 */
package unnamed;

public class NullValue2
extends Message2 {
    public static final NullValue2 INSTANCE = new NullValue2();

    public NullValue2() {
        super(8, "null");
    }

    @Override
    public String toString() {
        return "null";
    }
}
