/*
 * Builds printer command bytes and writes them to an output stream. concatBytes joins byte arrays;
 * buildPrintCommand fills a fixed series of short command prefixes from its alignment, size, font,
 * style and spacing arguments and appends the text in GBK; carriageReturnLineFeed returns the
 * bytes 13 and 10. Both builders write a single zero byte to the stream first and return an empty
 * array on any exception, while printBytes writes the data followed by a two-byte trailer and only
 * logs failures.
 */
package unnamed;

import com.lantalio.productsfa.support.SalesHelper;

import java.io.OutputStream;

public class PrinterCommands {
    private static final String TAG = "PrinterCommands";

    /**
     * Sums the lengths first, then copies the parts in order; for example, {1,2} and {3} give
     * {1,2,3}. A null part throws inside the try and yields an empty array.
     */
    static byte[] concatBytes(byte[]... parts) {
        try {
            int length = 0;
            for (byte[] part : parts) {
                length += part.length;
            }
            byte[] result = new byte[length];
            length = 0;
            for (byte[] part : parts) {
                for (byte b : part) {
                    result[length] = b;
                    length++;
                }
            }
            return result;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] carriageReturnLineFeed(OutputStream outputStream) {
        try {
            outputStream.write(0);
            return concatBytes(new byte[]{(byte) 13}, new byte[]{(byte) 10});
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] buildPrintCommand(String text, int align, int widthScale, int heightScale, int fontType, int style, int lineSpacing, int charSpacing, OutputStream outputStream) {
        try {
            byte[] positionCmd = new byte[]{(byte) 27, (byte) 36, (byte) 0, (byte) 0};
            byte[] alignCmd = new byte[]{(byte) 27, (byte) 97, (byte) 0};
            byte[] sizeCmd = new byte[]{(byte) 29, (byte) 33, (byte) 0};
            byte[] fontCmd = new byte[]{(byte) 27, (byte) 77, (byte) 0};
            byte[] boldCmd = new byte[]{(byte) 27, (byte) 69, (byte) 0};
            byte[] underlineCmd = new byte[]{(byte) 27, (byte) 45, (byte) 0};
            byte[] chineseUnderlineCmd = new byte[]{(byte) 28, (byte) 45, (byte) 0};
            byte[] upsideDownCmd = new byte[]{(byte) 27, (byte) 123, (byte) 0};
            byte[] reverseCmd = new byte[]{(byte) 29, (byte) 66, (byte) 0};
            byte[] rotateCmd = new byte[]{(byte) 27, (byte) 86, (byte) 0};
            byte[] lineSpacingCmd = new byte[]{(byte) 27, (byte) 51, (byte) 0};
            byte[] charSpacingCmd = new byte[]{(byte) 27, (byte) 32, (byte) 0};
            // This zero byte goes out before validation, so rejected input still writes it.
            outputStream.write(0);
            // Both scales must lie in 0 to 7 and the font type in 0 to 4; empty text returns
            // nothing, and null text ends in the catch.
            if (widthScale > 7 || widthScale < 0 || heightScale > 7 || heightScale < 0 || fontType < 0 || fontType > 4 || text.length() == 0) {
                return new byte[0];
            }
            // The position bytes are always 1 and 0, whatever the arguments.
            positionCmd[2] = (byte) 1;
            positionCmd[3] = (byte) 0;
            alignCmd[2] = (byte) align;
            // Width sits in the high four bits and height in the low four: width 1 and height 2
            // give 18.
            sizeCmd[2] = (byte) ((((byte) widthScale) * 16) + ((byte) heightScale));
            if (fontType == 0 || fontType == 1) {
                fontCmd[2] = (byte) fontType;
            } else {
                fontCmd = new byte[0];
            }
            // Style is a bit field: bit 3 is bold, bits 7 and 8 form a two-bit underline value
            // shared by both underline prefixes, bit 9 is upside-down, bit 10 is reverse and bit
            // 12 is rotate; style 136 sets bold and underline 1.
            boldCmd[2] = (byte) ((style >> 3) & 1);
            underlineCmd[2] = (byte) ((style >> 7) & 3);
            chineseUnderlineCmd[2] = underlineCmd[2];
            upsideDownCmd[2] = (byte) ((style >> 9) & 1);
            reverseCmd[2] = (byte) ((style >> 10) & 1);
            rotateCmd[2] = (byte) ((style >> 12) & 1);
            // Alignment and both spacings keep only their low eight bits, so 300 becomes 44.
            lineSpacingCmd[2] = (byte) lineSpacing;
            charSpacingCmd[2] = (byte) charSpacing;
            return concatBytes(new byte[][]{positionCmd, alignCmd, sizeCmd, fontCmd, boldCmd, underlineCmd, chineseUnderlineCmd, upsideDownCmd, reverseCmd, rotateCmd, lineSpacingCmd, charSpacingCmd, text.getBytes("GBK")});
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static void printBytes(byte[] data, OutputStream outputStream) {
        try {
            byte[] _endOfText = new byte[]{(byte) 27, (byte) 64};
            outputStream.write(data, 0, data.length);
            outputStream.write(_endOfText, 0, 2);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "printWholeTextLines: " + e.getMessage(), e);
        }
    }
}
