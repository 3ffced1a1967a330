/*
 * Static entry points that pass each call unchanged to SequencesKt2 or SequenceUtilsKt. They wrap
 * an iterator as a sequence, view a sequence as an Iterable, map a sequence, and collect one into
 * a read-only list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends SequenceUtilsKt {
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequencesKt2.asSequence(iterator);
    }

    public static <T> Iterable<T> asIterable(ItemSequence<? extends T> sequence) {
        return SequenceUtilsKt.asIterable(sequence);
    }

    public static <T, R> ItemSequence<R> mapSequence(ItemSequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> transform) {
        return SequenceUtilsKt.mapSequence(sequence, transform);
    }

    public static <T> List<T> toReadOnlyList(Sequence<? extends T> sequence) {
        return SequenceUtilsKt.toReadOnlyList(sequence);
    }
}
