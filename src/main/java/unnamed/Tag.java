package unnamed;

/**
 * A named marker, shown in angle brackets.
 */
public final class Tag {
    public final String value;

    public Tag(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null value prints as "<null>"; "b" prints as "<b>".
        return "<" + value + ">";
    }
}
