/*
 * Holds no state: its constructor takes a ReferenceCleaner argument and ignores it.
 */
package unnamed;

public class RequestWrapper {

	public RequestWrapper(final ReferenceCleaner uri) {
    }

}
