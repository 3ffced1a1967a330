/*
 * Abstract base that expands ranges of byte-string codes into single entries passed to addEntry,
 * and holds encoding, label and length values set by package code. addRange reads each code as a
 * big-endian unsigned number of fixed width. It walks from the start code to the end code and maps
 * each code to the matching array element, to a number offset from a start, or to a string whose
 * last byte rises by one per step. toText decodes a string as UTF-16BE when s.T() is true and
 * otherwise returns s.X().
 */
package unnamed;

public abstract class TreeBuilder
{
		private String encoding;
        private String label;	
        
        private int length;
        
        /**
         * Big-endian: {0x01, 0x02} gives 258; with more than four bytes the high bytes are shifted
         * out of the int.
         */
        private static int bytesToInt(byte[] bytes){
            int num = 0;
            for (byte aByte : bytes) {
                num = num << 8;
                num |= aByte & 0xff;
            }
            return num;
        }

        /**
         * Later in-place edits of the copy, such as intToBytes rewriting bFrom, leave the array
         * returned by o() untouched.
         */
        public static byte[] copyBytes(a33 pdfStr) {
            byte[] bytes = pdfStr.o();
            byte[] bytesCopy = new byte[bytes.length];
            System.arraycopy(bytes, 0, bytesCopy, 0, bytes.length);
            return bytesCopy;
        }

        /**
         * Writes num into bytes with the last byte lowest: 258 into two bytes gives {0x01, 0x02};
         * bits that do not fit are dropped.
         */
        private static void intToBytes(int num, byte[] bytes){
            for(int k = bytes.length -1; k >=0; --k){
                bytes[k] = (byte)num;
                num >>>= 8;
            }
        }

        void addRange(a33 from, a33 to, Message2 to_str){
            byte[] bFrom = copyBytes(from);
            byte[] bTo = copyBytes(to);
            // Both ends must have the same non-zero width, and every code in the range keeps that
            // width.
            if (bFrom.length != bTo.length || bFrom.length == 0){
                throw new IllegalArgumentException("Invalid map.");
            }
            byte[] bt = null;
            if (to_str instanceof a33){
                    bt = copyBytes((a33) to_str);
            }
            int fromInt = bytesToInt(bFrom);
            int toInt = bytesToInt(bTo);
            // Inclusive: from {0x20} to {0x22} yields three codes, and a start above the end adds
            // nothing.
            for (int k = fromInt; k <= toInt; ++k){
                // bFrom is rewritten with each code before the a33 is built from it.
                intToBytes(k, bFrom);
                a33 sk = new a33(bFrom);
                sk.U(true);
                // A value that is none of ArrayValue, t13 or a33 adds no entries.
                if (to_str instanceof ArrayValue) {
                    // Element k - fromInt, so the array needs at least one element per code in the
                    // range.
                    addEntry(sk, ((ArrayValue)to_str).get(k - fromInt));
                }
                else if (to_str instanceof t13) {
                    int escape = ((t13)to_str).U();
                    // Start plus offset: start 100 with codes 0x20 to 0x22 gives 100, 101 and 102.
                    t13 actionId = new t13(escape + k - fromInt);
                    addEntry(sk, actionId);
                }
                else if (to_str instanceof a33) {
                    a33 s = new a33(bt);
                    s.U(true);
                    // Raised after s is built; the last byte wraps from 0xFF to 0x00 without
                    // carrying into the bytes before it.
                    ++bt[bt.length - 1];
                    addEntry(sk, s);
                }
            }
        }

        abstract void addEntry(a33 from, Message2 to_);

        public String toText(a33 s){
            if (s.T())
                return CharsetUtils.decode(s.o(), "UnicodeBigUnmarked");
            else
                return s.X();
        }

        public String getEncoding() {
            return encoding;
        }

        public String getLabel() {
            return label;
        }

        public int getLength() {
            return length;
        }

        void setEncoding(String _encoding){
            encoding = _encoding;
        }

        void setLabel(String _label){
            this.label = _label;
        }

        void setLength(int _length){
            this.length = _length;
        }

        void setPrefix(String _prefix){

        }
}
