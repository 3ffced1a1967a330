/*
 * Wraps another size resolver and adds a fixed offset to whatever it resolves for a rectangle,
 * clamping the sum at zero. The constructor folds a chain of offset wrappers into one wrapper
 * around the innermost resolver, so equals and hashCode compare that base and the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedDimension
implements SizeResolver {
    private final SizeResolver base;
    private final float offset;

    public AddedDimension(float offset, SizeResolver base) {
        // flatten nested offsets onto the innermost size
        while (base instanceof AddedDimension) {
            // Offsets add up as the chain unwinds, e.g. offset 2 around an offset of 3 around base
            // B becomes offset 5 on B.
            offset += ((AddedDimension) base).offset;
            base = ((AddedDimension) base).base;
        }
        this.base = base;
        this.offset = offset;
    }

    @Override
    public float resolve(RectF rectF) {
        // Clamped at zero, e.g. a base of 10 with offset -15 resolves to 0, not -5.
        return Math.max(0.0f, this.base.resolve(rectF) + this.offset);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AddedDimension)) {
            return false;
        }
        AddedDimension addedDimension = (AddedDimension) object;
        if (!this.base.equals(addedDimension.base) || this.offset != addedDimension.offset) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.base, Float.valueOf(this.offset)});
    }
}
