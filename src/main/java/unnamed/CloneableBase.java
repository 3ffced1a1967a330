package unnamed;

/**
 * A cloneable base class that is never empty.
 */
public abstract class CloneableBase extends PdfObject implements Cloneable {
	/**
	 * Final, so no subclass can report itself empty, whatever it holds.
	 */
	@Override
	public final boolean isEmpty() {
		return false;
	}
}
