package unnamed;

/**
 * Joins two values with a "<>" separator.
 */
public final class DiamondJoiner extends Combiner {
    public static final Combiner instance = new DiamondJoiner();

    private DiamondJoiner() {
    }

    /**
     * Reads only flags[0] and flags[1]. A shorter array throws ArrayIndexOutOfBoundsException, and
     * extra entries are ignored.
     */
    @Override
    public String join(String[] flags) {
        // Join the first two values around "<>".
        return new StringBuffer()
                .append(flags[0])
                .append("<>")
                .append(flags[1])
                .toString();
    }

    @Override
    protected byte getTypeCode() {
        return 14;
    }

    @Override
    public int getArgCount() {
        return 2;
    }
}
