/*
 * Subclass of RangedOperation, built with a null argument, whose two overridden methods both throw
 * AbstractMethodError.
 */
package unnamed;

public final class PlaceholderImpl extends RangedOperation {

	@Override
	protected int getBaseLength() {
		throw new AbstractMethodError();
	}
	
	@Override
	protected void writeBody(DataWriter out) {
		throw new AbstractMethodError();
	}

	protected PlaceholderImpl() {
		super(null);
	}
}
