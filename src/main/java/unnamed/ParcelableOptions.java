/*
 * Immutable parcelable options holding a scale, a width and height, an enabled flag and an anchor
 * parcel. The Builder starts from an existing instance and can change only scale and enabled, so
 * width, height and anchor carry over from the source. writeToParcel writes all five values as
 * numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

public final class ParcelableOptions extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableOptions> CREATOR = new ParcelableOptionsCreator();

    private final ServiceBinderParcel anchor;
    private final boolean enabled;
    private final float scale;
    private final int width;
    private final int height;

    ParcelableOptions(float scale, int width, int height,
                      boolean enabled, ServiceBinderParcel anchor) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.anchor = anchor;
    }

    public final float getScale() {
        return scale;
    }

    /**
     * Width and height are boxed as Integers in a raw Pair; the Builder unboxes them again with
     * (int) casts.
     */
    public final Pair getSizePair() {
        return new Pair(width, height);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ServiceBinderParcel getAnchor() {
        return anchor;
    }

    /**
     * Builder class for {@link ParcelableOptions}
     */
    public static final class Builder {

        private ServiceBinderParcel anchor;
        private float scale;
        private int width;
        private int height;
        private boolean enabled;

        /**
         * Each value is copied through its getter, so a null options argument throws on the first
         * call.
         */
        public Builder(ParcelableOptions options) {
            this.scale = options.getScale();
            Pair pair = options.getSizePair();
            this.width  = (int)pair.first;
            this.height = (int)pair.second;
            this.enabled = options.isEnabled();
            this.anchor = options.getAnchor();
        }

        /**
         * @return new options holding the builder's current values.
         */
        public ParcelableOptions build() {
            // Each call creates a fresh instance, so the builder can keep being changed and built
            // again.
            return new ParcelableOptions(scale, width, height, enabled, anchor);
        }

        /**
         * Sets the enabled flag.
         *
         * @param enabled the new flag value.
         * @return the builder in order to chain configuration calls.
         */
        public final Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Sets the scale.
         *
         * @param scale the new scale.
         * @return the builder in order to chain configuration calls.
         */
        public final Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned by beginObjectHeader must be passed to finishObjectHeader
        // after all fields are written. Fields 2 to 6 tag scale, width, height, enabled and anchor
        // in that order, so a reader must use the same numbers.
        int start = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeFloat(dest, 2, scale);
        ParcelWriter.writeInt(dest, 3, width);
        ParcelWriter.writeInt(dest, 4, height);
        ParcelWriter.writeBoolean(dest, 5, isEnabled());
        ParcelWriter.writeParcelable(dest, 6, getAnchor(), flags, false);
        ParcelWriter.finishObjectHeader(dest, start);
    }

}
