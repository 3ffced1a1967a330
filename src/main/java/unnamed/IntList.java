/*
 * Growable list of primitive ints backed by an array, which avoids boxing. add doubles the
 * capacity when the array is full, while addAll grows it to exactly the combined size. equals and
 * hashCode look only at the first size elements and ignore spare capacity.
 */
package unnamed;

public class IntList {
    private int values[];
    private int size;

    public IntList() {
        this(128);
    }

    public IntList(int capacity) {
        values = new int[capacity];
        size = 0;
    }

    /**
     * Guarantees room for at least one more element: with new IntList(0), add calls grow(0*2 = 0),
     * which equals the length 0, so the array becomes 1 long.
     */
    private void grow(int toCapacity) {
        // Always grow by at least one element
        if(toCapacity == values.length) {
            toCapacity++;
        }

        int newValues[] = new int[toCapacity];
        System.arraycopy(values, 0, newValues, 0, size);
        values = newValues;
    }

    public boolean add(int el) {
        if(size == values.length) {
            grow(size * 2);
        }

        values[size++] = el;

        return true;
    }

    public boolean addAll(IntList list) {
        if(list.size == 0) {
            return true;
        }

        // Grows to exactly size plus list.size, with no spare room; adding a list to itself still
        // works, because list.size is read before size changes.
        if(size + list.size > values.length) {
            grow(size + list.size);
        }

        System.arraycopy(list.values, 0, values, size, list.size);
        size += list.size;

        return true;
    }

    public int get(int ix) {
        // Only the upper bound is checked here; a negative index fails at the array access with
        // ArrayIndexOutOfBoundsException.
        if(ix >= size) {
            throw new IndexOutOfBoundsException(ix + " not accessible in a list of length " + size);
        }

        return values[ix];
    }

    public int size() {
        return size;
    }


    @Override
    public boolean equals(Object obj)
    {
        boolean eq = (this == obj);

        // Requires exactly IntList, so an instance of a subclass never equals an IntList.
        if(!eq && obj != null && obj.getClass() == IntList.class) {
            IntList list = (IntList) obj;

            if(list.size == size) {
                eq = true;

                for(int ix = 0; eq && ix < size; ++ix) {
                    eq = values[ix] == list.values[ix];
                }
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        int hash = 0;

        for(int ix = 0; ix < size; ++ix) {
            // Same rolling scheme as List.hashCode but starting from 0: the list [1, 2] hashes to
            // (0*31+1)*31+2 = 33.
            hash = hash * 31 + values[ix];
        }

        return hash;
    }
}
