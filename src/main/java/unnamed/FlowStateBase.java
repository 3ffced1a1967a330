/*
 * Abstract base that holds one luminance source; getSize and getCount pass through to it, while
 * subclasses supply a copy with another source, a built matrix and per-index vectors.
 */
package unnamed;

public abstract class FlowStateBase {
    private final LuminanceSource source;

    protected FlowStateBase(LuminanceSource source) {
        this.source = source;
    }

    public final int getSize() {
        return source.a();
    }

    public final LuminanceSource getSource() {
        return source;
    }

    public final int getCount() {
        return source.d();
    }

    public abstract FlowStateBase withSource(LuminanceSource source);

    public abstract BitMatrix build();

    public abstract BitVector getItem(int index, BitVector matrix);
}
