/*
 * Keeps key-value entries in a doubly linked list in insertion order, and finds keys by a linear
 * scan using equals. Every iterator handed out is registered in a weak map. Before unlinking a
 * node, remove notifies each registered iterator, so an iterator whose next or last node is
 * removed moves past it instead of failing. put appends without notifying iterators, so an
 * ascending iterator already in progress stops at the tail it saw when it was created.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * LinkedList, which pretends to be a map and supports modifications during iterations.
 * It is NOT thread safe.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Weak keys let iterators that are no longer referenced drop out of removal notifications; the
     * Boolean value is never read.
     */
    private WeakHashMap<Callback<K, V>, Boolean> iterators = new WeakHashMap<>();
    private int size = 0;

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> descendingIterator = new DescendingIterator<>(tail, head);
        iterators.put(descendingIterator, false);
        return descendingIterator;
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    /**
     * Compares sizes, then compares entries pairwise in iteration order, so the same entries in a
     * different order are unequal: [a=1, b=2] versus [b=2, a=1] fails on the first pair.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        if (size() != safeIterableMap.size()) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = safeIterableMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object next = it2.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        return (it.hasNext() || it2.hasNext()) ? false : true;
    }

    /**
     * Scans from head, so its cost grows with size. Returns null when no key matches, including
     * when k is null, since equals(null) is false.
     */
    protected Node<K, V> get(K k) {
        Node<K, V> node = head;
        while (node != null && !node.key.equals(k)) {
            node = node.next;
        }
        return node;
    }

    public ListHeadIterator headIterator() {
        ListHeadIterator listHeadIterator = new ListHeadIterator();
        iterators.put(listHeadIterator, false);
        return listHeadIterator;
    }

    @Override
    public int hashCode() {
        // Sums the entry hashes, which does not depend on order, so maps that are equal here
        // always get the same hash.
        int i = 0;
        Iterator it = iterator();
        while (it.hasNext()) {
            i += ((Map.Entry) it.next()).hashCode();
        }
        return i;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(head, tail);
        iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    /**
     * Always appends a new tail node, even if k is already present; putIfAbsent is the path that
     * checks for an existing key first.
     */
    protected Node<K, V> put(K k, V v) {
        Node<K, V> putNode = new Node<>(k, v);
        size++;
        if (tail == null) {
            head = putNode;
            tail = putNode;
        } else {
            tail.next = putNode;
            putNode.previous = tail;
            tail = putNode;
        }
        return putNode;
    }

    /**
     * Returns the existing value and leaves it unchanged when k is present; otherwise appends and
     * returns null.
     */
    public V putIfAbsent(K k, V v) {
        Node<K, V> node = get(k);
        if (node != null) {
            return node.value;
        }
        put(k, v);
        return null;
    }

    public V remove(K k) {
        Node<K, V> node = get(k);
        if (node == null) {
            return null;
        }
        size--;
        // Iterators are notified while the node still has its links, since they step through
        // node.next or node.previous to move past it.
        if (!iterators.isEmpty()) {
            for (Callback<K, V> callback : iterators.keySet()) {
                callback.onNodeRemoved(node);
            }
        }
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            head = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            tail = node.previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            stringBuilder.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * mForward true means the cursor is before the head, so next returns the current head. When
     * the cursor node is removed, the cursor steps back to its predecessor, or back before the
     * head if there is none. For example, on A, B with the cursor at A, removing A makes the
     * following next return B.
     */
    private class ListHeadIterator implements Iterator<Map.Entry<K, V>>, Callback<K, V> {
        private Node<K, V> mCursor;
        private boolean mForward = true;

        ListHeadIterator() {
        }

        @Override
        public void onNodeRemoved(Node<K, V> entry) {
            if (entry == mCursor) {
                mCursor = mCursor.previous;
                mForward = mCursor == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (mForward) {
                return head != null;
            }
            // Once started, entries remain only while the cursor has a successor; a null cursor
            // ends the iteration.
            return (mCursor == null || mCursor.next == null) ? false : true;
        }

        @Override
        public Node<K, V> next() {
            if (mForward) {
                mForward = false;
                mCursor = head;
            } else {
                mCursor = mCursor != null ? mCursor.next : null;
            }
            return mCursor;
        }
    }

    private static class DescendingIterator<K, V> extends ListIteratorBase<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> backward(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        Node<K, V> forward(Node<K, V> entry) {
            return entry.previous;
        }
    }

    static class AscendingIterator<K, V> extends ListIteratorBase<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> backward(Node<K, V> entry) {
            return entry.previous;
        }

        @Override
        Node<K, V> forward(Node<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * mNext is the node next() returns, and mExpectedEnd is the last node to visit. Iteration ends
     * after returning mExpectedEnd, which is why entries appended after creation are not reached.
     * forward and backward fix the direction.
     */
    private abstract static class ListIteratorBase<K, V> implements Iterator<Map.Entry<K, V>>, Callback<K, V> {
        Node<K, V> mExpectedEnd;
        Node<K, V> mNext;

        abstract Node<K, V> backward(Node<K, V> entry);

        abstract Node<K, V> forward(Node<K, V> entry);

        ListIteratorBase(Node<K, V> start, Node<K, V> expectedEnd) {
            mExpectedEnd = expectedEnd;
            mNext = start;
        }

        private Node<K, V> nextNode() {
            // A null end means the list was empty at creation or that removals emptied this
            // iteration.
            if (mNext == mExpectedEnd || mExpectedEnd == null) {
                return null;
            }
            return forward(mNext);
        }

        @Override
        public void onNodeRemoved(Node<K, V> entry) {
            // Update order matters: the end moves first, so that nextNode compares against the new
            // end when mNext is removed. For example, ascending over A, B, C with mNext at B,
            // removing C moves the end to B, and next then returns B and stops; removing B instead
            // sets mNext to C.
            if (mExpectedEnd == entry && entry == mNext) {
                mNext = null;
                mExpectedEnd = null;
            }
            if (mExpectedEnd == entry) {
                mExpectedEnd = backward(mExpectedEnd);
            }
            if (mNext == entry) {
                mNext = nextNode();
            }
        }

        @Override
        public boolean hasNext() {
            return mNext != null;
        }

        @Override
        public Node<K, V> next() {
            Node<K, V> result = mNext;
            mNext = nextNode();
            return result;
        }
    }


    /**
     * Entries are immutable because setValue throws. equals and hashCode call methods on both key
     * and value, so both must be non-null for those calls.
     */
    static class Node<K, V> implements Map.Entry<K, V> {

        final K key;

        /**
         * The value of the entry
         */
        final V value;

        Node<K, V> next;

        Node<K, V> previous;

        Node(K k, V v) {
            key = k;
            value = v;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            return key.equals(node.key) && value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // XOR of the key and value hashes, as Map.Entry requires.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    interface Callback<K, V> {
        void onNodeRemoved(Node<K, V> entry);
    }
}
