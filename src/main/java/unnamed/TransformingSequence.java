/*
 * Maps elements lazily. Each iterator wraps a new iterator of the source and applies the
 * transformer only when next is called. Because of this, the source is walked again on every
 * iteration, and the transformer runs again for each element.
 */
package unnamed;

import java.util.Iterator;

/**
 * A sequence which returns the results of applying the given [transformer] function to the values
 * in the underlying [sequence].
 */
public final class TransformingSequence<T, R> implements Sequence<R> {
    private final Sequence<T> sequence;
    private final UnaryFunction<T, R> transformer;


    public TransformingSequence(Sequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> transformer) {
        Intrinsics.e(sequence, "sequence");
        Intrinsics.e(transformer, "transformer");
        // The casts drop the wildcards. Elements only flow out of sequence and into transformer,
        // so the narrower field types hold.
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (UnaryFunction<T, R>) transformer;
    }

    /**
     * Static accessors that expose the private fields outside the class.
     */
    public static final Sequence getSequence(TransformingSequence instance){
        return instance.sequence;
    }

    public static final UnaryFunction getTransformer(TransformingSequence instance){
        return instance.transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new Iterator<R>() {
            private final Iterator<T> source = sequence.iterator();

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public R next() {
                // Each next consumes exactly one source element, so the result has as many
                // elements as the source.
                return transformer.invoke(source.next());
            }

            @Override
            public void remove() {
                // Removal is refused because elements are computed as they are read, not stored.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
