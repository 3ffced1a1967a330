package unnamed;

/**
 * Holds a single byte value that can be written into a byte array at a fixed offset.
 */
public class OffsetByteWriter {
	private final int offset;
	private byte value;

	public OffsetByteWriter(int offset) {
		this(offset, (byte) 0);
	}

	public OffsetByteWriter(int offset, byte value) {
		// Only negative offsets are rejected here. An offset past a buffer's end fails in writeTo
		// instead.
		if (offset < 0) {
			throw new ArrayIndexOutOfBoundsException("offset cannot be negative");
		}

		this.offset = offset;
		setValue(value);
	}

	public void setValue(byte value) {
		this.value = value;
	}

	public void setAndWrite(byte value, byte[] buffer) {
		setValue(value);
		writeTo(buffer);
	}

	public void writeTo(byte[] buffer) {
		// Throws ArrayIndexOutOfBoundsException when the buffer length is not greater than offset.
		buffer[offset] = value;
	}

	@Override
	public String toString() {
		// Prints the signed value, so a byte of 0xFF prints as -1.
		return String.valueOf(value);
	}
}
