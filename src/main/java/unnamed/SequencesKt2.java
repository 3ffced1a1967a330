package unnamed;

import java.util.Iterator;

class SequencesKt2 extends BaseSequences {
    /**
     * Returns a sequence which iterates through the given iterator.
     */
    public static <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
        Intrinsics.e(iterator, "<this>");
        // Every iterator() call would return the same iterator, so the sequence is limited to a
        // single iteration.
        return constrainOnce(new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        });
    }
    /**
     * Returns this sequence if it is already constrained once, or a new constrained-once sequence
     * which wraps the given sequence.
     */
    public static final <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        Intrinsics.e(sequence, "<this>");
        // A sequence that is already constrained is returned as is, so repeated calls add no extra
        // layer.
        return (!(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : (Sequence<T>)sequence);
    }
}
