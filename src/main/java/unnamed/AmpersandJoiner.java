/*
 * Joins exactly two strings with "&" between them, through one shared instance because the
 * constructor is private.
 */
package unnamed;

public final class AmpersandJoiner extends Combiner {

    public static final Combiner INSTANCE = new AmpersandJoiner();

    @Override
    public String join(String[] strings) {
        // Reads only indexes 0 and 1, so a shorter array throws and extra entries are ignored.
        return new StringBuffer().append(strings[ 0 ]).append("&").append(strings[ 1 ]).toString();
    }

    private AmpersandJoiner() {
    }

    @Override
    protected byte getKind() {
        return (byte) 8;
    }

    @Override
    public int getPartCount() {
        return 2;
    }
}
