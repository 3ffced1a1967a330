/*
 * Growable array of non-null objects. add rejects null, calls ensureCapacity to grow or unshare
 * the backing array, then stores the element at size and increments size. When copyOnWrite is set,
 * the next write copies the array before changing it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

class ObjectListBuilder extends CollectionBuilder {
    Object[] elements;
    boolean copyOnWrite;
    int size ;

    ObjectListBuilder(int maxCapacity) {
        this.elements = new Object[4];
        this.size = 0;
    }

    private void ensureCapacity(int newCapacity) {
        if (this.elements.length < newCapacity) {
            int oldSize = this.elements.length;
            // Growth is about 1.5 times plus one, so 4 becomes 7. If that is still short, the next
            // power of two at or above the need is used: a need of 20 gives highestOneBit(19),
            // which is 16, doubled to 32.
            int newSize = oldSize + (oldSize >> 1) + 1;
            if (newSize < newCapacity) {
                newSize = Integer.highestOneBit(newCapacity - 1);
                newSize += newSize;
            }
            // A doubled or grown size that overflows turns negative and is clamped to
            // Integer.MAX_VALUE.
            if (newSize < 0) {
                newSize = Integer.MAX_VALUE;
            }
            this.elements = Arrays.copyOf(this.elements, newSize);
            this.copyOnWrite = false;
        } else if (this.copyOnWrite) {
            this.elements = this.elements.clone();
            this.copyOnWrite = false;
        }
    }

    public final ObjectListBuilder add(Object element) {
        Objects.requireNonNull(element);
        ensureCapacity(this.size + 1);
        this.elements[this.size++] = element;
        return this;
    }
}
