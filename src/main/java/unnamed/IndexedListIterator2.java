/*
 * Walks a fixed count of indexed elements in both directions: subclasses supply elementAt, and one
 * cursor, position, sits between elements and runs from 0 to size.
 */
package unnamed;

import java.util.NoSuchElementException;

abstract class IndexedListIterator2 extends ListIteratorBase {

    private final int size;
    private int position;

    protected IndexedListIterator2(int size, int position) {
        Preconditions5.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    protected abstract Object elementAt(int index);

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the cursor and then advances, while previous steps back first. So from position
        // 3, previous returns elementAt(2), and a following next returns that same element again.
        return elementAt(this.position++);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return elementAt(--this.position);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }
}
