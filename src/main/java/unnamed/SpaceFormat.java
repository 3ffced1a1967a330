/*
 * Singleton format that joins a two-part value with one space, reports one leading and two
 * trailing counts, and decorates a writer with one byte equal to its code plus 15.
 */
package unnamed;

public final class SpaceFormat extends BaseFormat {

    public static final BaseFormat INSTANCE = new SpaceFormat();

    private SpaceFormat() {

    }

    @Override
    public int trailingCount() {
        return 2;
    }

    @Override
    public void decorate(final DataWriter writer) {
        writer.writeByte(getCode() + 15);
    }

    @Override
    public String joinPair(final String[] pair) {
        return pair[0] + " " + pair[1];
    }

    @Override
    public int leadingCount() {
        return 1;
    }

    @Override
    public final boolean isPaired() {
        return true;
    }

    @Override
    public String getSeparator() {
        return " ";
    }
}
