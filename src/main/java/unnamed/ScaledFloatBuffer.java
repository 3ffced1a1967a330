/*
 * Base for fixed-capacity float buffers with a cursor that reset rewinds to zero and x and y
 * scales defaulting to 1.
 */
package unnamed;

public abstract class ScaledFloatBuffer<T> {
    protected int cursor = 0;
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;
    public final float[] data;

    public ScaledFloatBuffer(int capacity) {
        this.cursor = 0;
        this.data = new float[capacity];
    }

    public void reset() {
        cursor = 0;
    }

    public void setScale(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
    }

    public int capacity() {
        return data.length;
    }
}
