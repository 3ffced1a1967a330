package unnamed;

public final class EqualsJoiner extends Combiner {

    /** the singleton instance */
    public static final Combiner INSTANCE = new EqualsJoiner();

    /**
     * constructor is private to enforce the object as a singleton
     */
    private EqualsJoiner() {
        // private constructor
    }

    /**
     * this method returns a string where the first two array elements are conjoined
     * via the conjoining string "=", e.g. "a" + "=" + "b"
     */
    @Override
    public String join(final String[] array) {
        // Only elements 0 and 1 are read. Extra elements are ignored, and fewer than two throws
        // ArrayIndexOutOfBoundsException. A null element prints as "null", so {"a", null} gives
        // "a=null".
        return new StringBuffer().append(array[0]).append("=").append(array[1]).toString();
    }

    /**
     * this method returns the fixed number of parts that are conjoined, 2
     */
    @Override
    public int getPartCount() {
        return 2;
    }

    @Override
    protected byte getTypeCode() {
        return (byte)11;
    }
}
