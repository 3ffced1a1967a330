/*
 * Handle to a session that exposes its message, dispatches timestamped events of a kind with
 * detail text, and can be closed.
 */
package unnamed;

public interface SessionHandle {
    public ProtoMessage getSession();

    public void dispatch(long timestamp, SessionEvent.Kind kind, String detail);

    public void close();
}
