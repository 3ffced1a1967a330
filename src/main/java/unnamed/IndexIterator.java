/*
 * Walks the positions of the wrapped string rather than its characters, yielding each index as a
 * new StringWrapper of its decimal text: for "abc" it yields "0", "1" and "2". Each call reads the
 * length afresh, and next throws NoSuchElementException once the index reaches it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class IndexIterator implements Iterator {
	private int index;
	final StringWrapper owner;

	@Override
	public final Object next() {
		if (this.index >= StringWrapper.getString(this.owner).length()) {
			throw new NoSuchElementException();
		} else {
			int next;
			// Returns the current index and then advances it.
			this.index = (next = this.index) + 1;
			String next1 = String.valueOf(next);
            return new StringWrapper(next1);
		}
	}

	IndexIterator(StringWrapper wrapper) {
		this.owner = wrapper;
		this.index = 0;
	}

	@Override
	public final boolean hasNext() {
		return this.index < StringWrapper.getString(this.owner).length();
	}
}
