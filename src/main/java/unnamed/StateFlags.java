/*
 * Declares four boolean state queries for an implementing component to answer.
 */
package unnamed;

public interface StateFlags
{

    boolean isSupported();

    boolean isConnected();

    boolean isActive();

    boolean isEnabled();
}
