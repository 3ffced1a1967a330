/*
 * Exposes a rectangular crop of a one-byte-per-pixel luminance buffer without copying it up front.
 * The buffer is stored row by row with dataWidth bytes per row. The crop's first pixel sits at top
 * * dataWidth + left, and each later row is dataWidth further on. Mirroring, when requested, flips
 * the rows once in the caller's own array, so every later read sees the flipped rows.
 */
package unnamed;

public final class CroppedLuminanceSource extends LuminanceSource {
    private final byte[] data;
    private final int dataHeight;
    private final int dataWidth;
    private final int left;
    private final int top;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean isMirrored) {
        super(width, height);
        // Only the far edges are checked; a crop ending exactly at dataWidth or dataHeight is
        // accepted.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (isMirrored) {
            mirrorRows(width, height);
        }
    }

    // Reverses each row of the crop area in place.
    private void mirrorRows(int width, int height) {
        byte[] original = this.data;
        int rowStart = (this.top * this.dataWidth) + this.left;
        for (int y = 0; y < height; y++) {
            // Example: dataWidth 10, top 3, left 2 and width 5 give rowStart 32 and middle 34.
            // Bytes 32↔36 and 33↔35 swap, and byte 34, the centre of the odd-width row, stays put.
            int middle = rowStart + (width / 2);
            for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < middle; x1++, x2--) {
                byte temp = original[x1];
                original[x1] = original[x2];
                original[x2] = temp;
            }
            rowStart += this.dataWidth;
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // A full-size crop returns the backing array itself, not a copy.
        if (width == this.dataWidth && height == this.dataHeight) {
            return this.data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = (this.top * this.dataWidth) + this.left;
        // With full-width rows the crop is one contiguous run, so a single copy is enough.
        if (width == this.dataWidth) {
            System.arraycopy(this.data, inputOffset, matrix, 0, area);
            return matrix;
        }
        for (int y = 0; y < height; y++) {
            System.arraycopy(this.data, inputOffset, matrix, y * width, width);
            inputOffset += this.dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.data, ((this.top + y) * this.dataWidth) + this.left, row, 0, width);
        return row;
    }
}
