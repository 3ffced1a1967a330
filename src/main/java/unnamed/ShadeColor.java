/*
 * Grey color with all three channels equal; the int constructor scales 0–255 by 1/255, so 255
 * gives 1.0. Equality and hash use only the normalized value.
 */
package unnamed;

public class ShadeColor extends TypedColor {
    private float value;

    static {
        new ShadeColor(0.0f);
        new ShadeColor(1.0f);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ShadeColor) && ((ShadeColor) obj).value == this.value;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.value);
    }

    public ShadeColor(float f) {
        super(1, f, f, f);
        this.value = normalize(f);
    }

    public ShadeColor(int i) {
        this(((float) i) / 255.0f);
    }

    public float getValue() {
        return this.value;
    }
}
