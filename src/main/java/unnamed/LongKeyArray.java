package unnamed;

/**
 * SparseArray mapping longs to Objects. Unlike a normal array of Objects,
 * there can be gaps in the indices. Keys are kept sorted in an array and
 * looked up with a binary search.
 *
 * <p>Entries removed with {@link #delete(long)} or {@link #removeAt(int) removeAt()}
 * are only marked as removed. All marked entries are compacted in a single pass
 * when indices are next needed or the arrays have to grow.</p>
 */

public class LongKeyArray<E> implements Cloneable {
    /**
     * Marks deleted slots. It is compared by identity, and its type is private, so no stored value
     * can be mistaken for it.
     */
    private static final Object tombstone = new Object();

    /**
     * Counts every occupied slot, including tombstones, until compact() runs.
     */
    private int size;
    private boolean needsCompaction;
    private long[] keys;
    private Object[] values;


    public LongKeyArray() {
        this(10);
    }

    /**
     * Creates a new SparseArray containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the
     * sparse array will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public LongKeyArray(int initialCapacity) {
        needsCompaction = false;

        if (initialCapacity == 0) {
            // Shared empty arrays. The first insert allocates real arrays before writing.
            this.keys = ArrayUtils2.EMPTY_LONGS;
            this.values = ArrayUtils2.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils2.idealLongArraySize(initialCapacity);
            this.keys = new long[initialCapacity];
            this.values = new Object[initialCapacity];
        }
    }

    /**
     * Stable compaction that keeps keys sorted. Vacated slots are nulled to drop references. For
     * example, values [A, tombstone, B] with size 3 become [A, B, null] with size 2.
     */
    private void compact() {
        int n = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int o = 0;

        for (int i = 0; i < n; ++i) {
            Object val = values[i];

            if (val != tombstone) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                ++o;
            }
        }

        this.needsCompaction = false;
        this.size = o;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where
     * the key is greater than all existing keys in the array.
     */
    public void append(long key, E value) {
        // Keys not strictly greater than the last go through put, which keeps order and replaces
        // equal keys.
        if (this.size != 0 && key <= this.keys[this.size - 1]) {
            this.put(key, value);
        } else {
            // Compacts only when full, so deleted slots can be reclaimed instead of growing the
            // arrays.
            if (this.needsCompaction && this.size >= this.keys.length) {
                this.compact();
            }

            int pos = this.size;
            if (pos >= this.keys.length) {
                int n = ArrayUtils2.idealLongArraySize(pos + 1);
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                this.keys = nkeys;
                this.values = nvalues;
            }

            this.keys[pos] = key;
            this.values[pos] = value;
            ++pos;
            this.size = pos;
        }
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        int n = this.size;
        Object[] values = this.values;

        for (int i = 0; i < n; ++i) {
            values[i] = null;
        }

        this.size = 0;
        this.needsCompaction = false;
    }

    /**
     * The arrays are copied, so the clone and the original change independently. The stored values
     * themselves are shared.
     */
    public LongKeyArray<E> clone() {
        LongKeyArray<E> clone = null;

        try {
            clone = (LongKeyArray) super.clone();
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        return clone;
    }

    /**
     * Checks whether the SparseArray contains the given key.
     */
    public boolean containsKey(long key) {
        return this.indexOfKey(key) >= 0;
    }

    /**
     * Gets the value mapped from the specified key, or {@code null}
     * if no such mapping has been made.
     */
    public E get(long key) {
        return this.getOrDefault(key, null);
    }

    /**
     * Gets the value mapped from the specified key, or the specified value
     * if no such mapping can be found.
     */
    public E getOrDefault(long key, E valueIfKeyNotFound) {

        // No compaction is needed here: tombstoned keys stay in place, so the search stays valid.
        int i = ArrayUtils2.binarySearchLongs(this.keys, this.size, key);
        Object val;
        if (i >= 0) {
            val = this.values[i];

            if (val != tombstone) {
                val = this.values[i];
            } else {
                val = valueIfKeyNotFound;
            }
        } else {
            val = valueIfKeyNotFound;
        }

        return (E) val;
    }

    public int indexOfKey(long key) {
        // Compacts first so the returned index matches keyAt and valueAt. Absent keys give
        // ~insertionPoint, which is negative.
        if (this.needsCompaction) {
            this.compact();
        }

        return ArrayUtils2.binarySearchLongs(this.keys, this.size, key);
    }

    public boolean isEmpty() {
        return this.size() == 0;
    }

    public long keyAt(int index) {
        if (this.needsCompaction) {
            this.compact();
        }

        return this.keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(long key, E value) {
        int i = ArrayUtils2.binarySearchLongs(this.keys, this.size, key);
        if (i >= 0) {
            // This also revives a tombstoned slot with the same key.
            this.values[i] = value;
        } else {
            i = ~i;
            // A tombstone at the insertion point can be reused without shifting, because its
            // neighbours still bracket the new key.
            if (i < this.size && this.values[i] == tombstone) {
                this.keys[i] = key;
                this.values[i] = value;
                return;
            }

            if (this.needsCompaction && this.size >= this.keys.length) {
                this.compact();
                // Compaction moves entries, so the insertion point must be searched again.
                i = ~ArrayUtils2.binarySearchLongs(this.keys, this.size, key);
            }

            int n;
            if (this.size >= this.keys.length) {
                n = ArrayUtils2.idealLongArraySize(this.size + 1);
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                this.keys = nkeys;
                this.values = nvalues;
            }

            if (this.size - i != 0) {
                // Shifts the tail right by one to open slot i. Entries may overlap, which
                // System.arraycopy handles.
                System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
            }

            this.keys[i] = key;
            this.values[i] = value;
            ++this.size;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(long key) {
        int i = ArrayUtils2.binarySearchLongs(this.keys, this.size, key);
        // Only marks the slot, so deleting the same key twice is a no-op.
        if (i >= 0 && this.values[i] != tombstone) {
            this.values[i] = tombstone;
            this.needsCompaction = true;
        }

    }

    /**
     * Removes the mapping at the given index.
     */
    public void removeAt(int index) {
        // The index refers to the current raw slots. Nothing is compacted first.
        Object val = this.values[index];
        if (val != tombstone) {
            this.values[index] = tombstone;
            this.needsCompaction = true;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        if (this.needsCompaction) {
            this.compact();
        }

        return this.size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     *
     * @see #keyAt
     */
    public E valueAt(int index) {
        if (this.needsCompaction) {
            this.compact();
        }

        return (E) this.values[index];
    }

    public String toString() {
        // size() compacts first, so this.size and the indices in the loop refer to live entries
        // only.
        if (this.size() <= 0) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(this.size * 28);
            buffer.append('{');

            for (int i = 0; i < this.size; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                long key = this.keyAt(i);
                buffer.append(key);
                buffer.append('=');
                Object value = this.valueAt(i);
                // Prints a placeholder for a self-reference to avoid endless recursion.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

}
