package unnamed;

/**
 * Pass-through wrapper around an upstream source that keeps the element type.
 */
public final class TransformWrapper<T> extends b0<T, T> {

    /**
     * Only hands source to the superclass. The input and output element types are both T.
     */
    public TransformWrapper(k51<T> source) {
        super(source);
    }
}
