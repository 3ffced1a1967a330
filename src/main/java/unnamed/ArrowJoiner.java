/*
 * Joins exactly two parts into one string with a ">" between them, for example "a" and "b" become
 * "a>b", using one shared instance.
 */
package unnamed;

public final class ArrowJoiner extends Combiner {

    public static final Combiner INSTANCE = new ArrowJoiner();

    private ArrowJoiner() {
    }

    @Override
    protected byte getTypeId() {
        return 13;
    }

    @Override
    public String join(String[] split) {
        // Only split[0] and split[1] are read, so any extra elements are dropped and fewer than
        // two throws ArrayIndexOutOfBoundsException.
        return new StringBuffer()
                .append(split[0])
                .append(">")
                .append(split[1])
                .toString();
    }

    @Override
    public int getPartCount() {
        return 2;
    }
}
