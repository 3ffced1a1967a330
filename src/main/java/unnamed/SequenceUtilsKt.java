/*
 * Helpers over ItemSequence: wrap it as an Iterable, map it, or drain it into a collection or
 * list. Each helper first checks its parameters for null through NullChecks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class SequenceUtilsKt extends LocalBaseWrapper {

	public static <T> Iterable<T> asIterable(final ItemSequence<? extends T> $this$asIterable) {
		NullChecks.checkParameter($this$asIterable, "<this>");
		// Each iterator() call asks the sequence for a fresh iterator, so the Iterable repeats
		// only as often as the sequence can.
		return new Iterable<T>() {
			public Iterator<T> iterator() {
				return $this$asIterable.iterator();
			}
		};
	}

	public static <T, R> ItemSequence<R> mapSequence(ItemSequence<? extends T> $this$mapSequence,
			UnaryFunction<? super T, ? extends R> transform) {
		NullChecks.checkParameter($this$mapSequence, "<this>");
		NullChecks.checkParameter(transform, "transform");
		// The transform is handed to MappedSequence together with the source; no items are read
		// here.
		return new MappedSequence<>($this$mapSequence, transform);
	}

	public static final <T, C extends Collection<? super T>>
	C toCollection(ItemSequence<? extends T> $this$toCollection, C destination) {
		NullChecks.checkParameter($this$toCollection, "<this>");
		NullChecks.checkParameter(destination, "destination");
		// Drains the iterator once, adding items in iteration order; a Set destination drops
		// duplicates, and the same destination is returned.
		Iterator<? extends T> iterator = $this$toCollection.iterator();
		while (iterator.hasNext()) {
			T item = iterator.next();
			destination.add(item);
		}
		return destination;
	}

	public static <T> List<T> toReadOnlyList(ItemSequence<? extends T> $this$toList) {
		NullChecks.checkParameter($this$toList, "<this>");
		// The items are collected into a new ArrayList first, which is then passed to
		// ReadOnlyLists.optimize.
		return ReadOnlyLists.optimize(toMutableList($this$toList));
	}

	public static final <T> List<T> toMutableList(ItemSequence<? extends T> $this$toMutableList) {
		NullChecks.checkParameter($this$toMutableList, "<this>");
		return toCollection($this$toMutableList, new ArrayList<>());
	}

}
