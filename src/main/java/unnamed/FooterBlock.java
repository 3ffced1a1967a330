/*
 * A footer record that keeps its text in the shared header/footer base, reports type code 21,
 * copies itself by text and prints a bracketed dump.
 */
package unnamed;

public final class FooterBlock extends HeaderFooterBase implements Cloneable {

	public FooterBlock( String footer ) {
		super( footer );
	}

	@Override
	public short getType() {
		return 21;
	}

	@Override
	public FooterBlock clone() {
		// The copy is built from the text alone, so it holds nothing but what the base stores.
		return new FooterBlock( getText() );
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[FOOTER]\n" );
		buffer.append( "    .footer = " ).append( getText() ).append( "\n" );
		buffer.append( "[/FOOTER]\n" );
		return buffer.toString();
	}

}
