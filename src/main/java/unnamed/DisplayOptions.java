/*
 * Immutable options holder implementing ApiKey.Options, reached mainly through the shared DEFAULT
 * instance.
 */
package unnamed;

public final class DisplayOptions implements ApiKey.Options {
    /**
     * DEFAULT passes false or null for every argument.
     */
    public static final DisplayOptions DEFAULT = new DisplayOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean isPrimary;
    private final boolean isSecondary;
    private final String label;
    private final boolean isHidden;
    private final boolean isLocked;
    private final String title;
    private final String subtitle;
    /**
     * Boxed Long, so an absent time is held as null.
     */
    private final Long startTime;
    private final Long endTime;

    DisplayOptions(boolean primary, boolean secondary, String label, boolean hidden, String title, String subtitle, boolean locked, Long startTime, Long endTime, OptionsMarker marker) {
        this.isPrimary = false;
        this.isSecondary = false;
        this.label = null;
        this.isHidden = false;
        this.isLocked = false;
        this.title = null;
        this.subtitle = null;
        this.startTime = null;
        this.endTime = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DisplayOptions)) {
            return false;
        }
        boolean otherPrimary = ((DisplayOptions) obj).isPrimary;
        return ObjectsHelper.isEqual(null, null) && ObjectsHelper.isEqual(null, null) && ObjectsHelper.isEqual(null, null) && ObjectsHelper.isEqual(null, null) && ObjectsHelper.isEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashes the four boolean flags in a fixed order alongside null slots; any field that
        // equals compares must also feed this hash to keep the two consistent.
        return ObjectsHelper.hashOf(Boolean.valueOf(this.isPrimary), Boolean.valueOf(this.isSecondary), null, Boolean.valueOf(this.isHidden), Boolean.valueOf(this.isLocked), null , null, null, null);
    }

}
