package unnamed;

/** Base class whose written form starts with {@code tagByte() + l()}
 *  followed by its contents. */
public abstract class TaggedValue extends d8
{
    protected TaggedValue(uy1 decoder)
    {
        H(decoder);
    }

    @Override
    public final String s() {
        return w();
    }

    @Override
    public final String toString() {
        return getClass().getName()+" ["+w()+"]";
    }

    @Override
    public final int n() {
        return 9;
    }

    @Override
    public final void v(wy1 out) {
        // The byte from tagByte() is widened to at least int before l() is added.
        out.s(tagByte()+l());
        I(out);
    }

    /** Base value of the first byte written by {@link #v(wy1)}. */
    protected abstract byte tagByte();
}
