/*
 * Abstract grayscale image of fixed width and height. Subclasses supply single rows and the full
 * matrix as bytes that are read as unsigned luminance from 0 to 255. By default, rotation is
 * unsupported, invert wraps this source in an InvertedLuminanceSource, and toString draws an ASCII
 * picture by calling getRow once per row.
 */
package unnamed;

public abstract class LuminanceSource {
    private final int width;
    private final int height;

    protected LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getMatrix();

    /**
     * The row argument may be reused; toString passes back the array it last received, so an
     * implementation may fill that array or return a new one, as long as it holds at least width
     * bytes.
     */
    public abstract byte[] getRow(int y, byte[] row);

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Callers should check this before calling rotateBy90, whose default implementation throws.
     */
    public boolean isRotateSupported() {
        return false;
    }

    public LuminanceSource invert() {
        return new InvertedLuminanceSource(this);
    }

    public LuminanceSource rotateBy90() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    @Override // java.lang.Object
    public final String toString() {
        int width = this.width;
        byte[] row = new byte[width];
        // A capacity of height * (width + 1) covers every pixel character plus one newline per
        // row, so the builder never grows.
        StringBuilder sb = new StringBuilder(this.height * (width + 1));
        for (int y = 0; y < this.height; y++) {
            row = getRow(y, row);
            for (int x = 0; x < this.width; x++) {
                // Masking with 255 turns the signed byte into 0–255; for example, byte -56 becomes
                // 200, which is 192 or more and prints as a space. Values below 64 print '#',
                // below 128 '+', and below 192 '.'.
                int luminance = row[x] & 255;
                sb.append(luminance < 64 ? '#' : luminance < 128 ? '+' : luminance < 192 ? '.' : ' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
