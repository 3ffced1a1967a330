package unnamed;

public final class ReferenceRecord extends CloneableBase {

	private final int count;
	private final int index;

	/**
	 * Reads index before count, and writeTo emits them in that same order, each as an int, after
	 * the leading code byte.
	 */
	public ReferenceRecord( DataReader in ) {
		index = in.readInt();
		count = in.readInt();
	}

	@Override
	public String getName() {
		return FormulaError.REF.getText();
	}

	@Override
	public int getType() {
		return 9;
	}

	@Override
	public void writeTo( DataWriter out ) {
		out.writeByte( getOperandClass() + 43 );
		out.writeInt( index );
		out.writeInt( count );
	}

}
