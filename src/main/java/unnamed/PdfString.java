package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <CODE>PdfString</CODE>-class is the PDF <I>String</I> object.
 */

public class PdfString extends Message2
{

// membervariables

	/** The value of this object. */
	protected String content = "";

	/**
	 * Defaults to the PDF encoding. The byte-array constructor clears it so that getUnicodeString
	 * decodes from the bytes.
	 */
	protected String charset = "PDF";
	protected int objNum = 0;
	protected int objGen = 0;
	protected boolean hexWriting = false;

// constructors

	/**
	 * Constructs an empty <CODE>PdfString</CODE>-object.
	 */

	public PdfString() {
		super(3);
	}

	/**
	 * Constructs a <CODE>PdfString</CODE>-object.
	 *
	 * @param		value		the content of the string
	 */

	public PdfString(String value) {
		super(3);
		content = value;
	}

	/**
	 * Constructs a <CODE>PdfString</CODE>-object.
	 *
	 * @param		value		the content of the string
	 * @param		encoding 	an encoding
	 *
	 */

	public PdfString(String value, String encoding) {
		super(3);
		content = value;
		charset = encoding;
	}

	/**
	 * Constructs a <CODE>PdfString</CODE>-object containing a byte array.
	 *
	 * @param	bytes	a byte array
	 */

	public PdfString(byte[] bytes) {
		super(3);
		// The charset is emptied so that the bytes, not this decoded text, decide the Unicode form
		// later.
		content = EncodingHelper.decode(bytes, null);
		charset = "";
	}

	@Override
	public void writeTo(PdfWriter writer, OutputStream os) throws IOException {
		PdfWriter.writeReference(writer, 11, this);
		byte[] b = getData();
		// With a null writer the newline is skipped, but the data is still written to the stream.
		if (writer != null)
			writer.newLine();
		// Hex form writes the bytes between '<' and '>'. Otherwise they go through ByteEncoder.
		if (hexWriting) {
			ByteBuilder buf = new ByteBuilder();
			buf.append('<');
			for (byte aB : b) { buf.append(Character.forDigit((aB >> 4) & 0xF, 16)); buf.append(Character.forDigit(aB & 0xF, 16)); }
			buf.append('>');
			os.write(buf.toByteArray());
		}
		else
			os.write(ByteEncoder.encode(b));
	}

	void closeDocument(PdfDocument pdfDoc) {
		pdfDoc.finish();
	}

	/**
	 * Checks if writing this PDF string will be done in HEX form.
	 *
	 * @return true if writing hex string will be used
	 */
	public boolean isHexWriting() {
		return hexWriting;
	}

	/**
	 * Sets whether this string is written in HEX form.
	 *
	 * @param 	forceUtf8	if true the string is written in HEX form
	 * @return this PdfString instance
	 */
	public PdfString setHexWriting(boolean forceUtf8) {
		hexWriting = forceUtf8;
		return this;

	}

	void setRef(int objNum, int objGen) {
		this.objNum = objNum;
		this.objGen = objGen;
	}

	/**
	 * Returns the <CODE>String</CODE> value of the <CODE>PdfString</CODE>-object.
	 *
	 * @return a <CODE>String</CODE>
	 */
	@Override
	public String toString() {
		return content;
	}

	/**
	 * Returns the content; without a charset the bytes are decoded as UnicodeBig
	 * when they start with a byte order mark, else with the PDF encoding.
	 */
	public String getUnicodeString() {
		// A non-empty charset returns content as is. Otherwise the bytes are read: a leading FE FF
		// selects UnicodeBig, and anything else uses PDF.
		if (charset == null || charset.length() == 0)
			getData();
		else
			return content;
		if (data.length >= 2 && data[0] == (byte)0xFE && data[1] == (byte)0xFF)
			return EncodingHelper.decode(data, "UnicodeBig");
		else
			return EncodingHelper.decode(data, "PDF");
	}

	@Override
	public byte[] getData() {
		// Bytes are built once and then reused; later calls return the same array.
		if (data == null) {
			// UnicodeBig text that fits PDFDocEncoding is stored in the PDF encoding instead.
			if (charset != null && charset.equals("UnicodeBig") && EncodingHelper.isPdfDocEncoding(content)) {
				data = EncodingHelper.encode(content, "PDF");
			}
			else {
				data = EncodingHelper.encode(content, charset);
			}
		}
		return data;
	}

}
