package unnamed;

/**
 * A fixed-size byte array holding readable bytes between {@code start} and {@code end}, linked to
 * neighbouring nodes through {@code next} and {@code prev}.
 */
final class BufferNode {
    /** Capacity of every node's byte array. */
    static final int SIZE = 8192;

    /** Index of the first unread byte. */
    int start;

    /** Index just past the last written byte. */
    int end;

    /** True once the byte array is also referenced by another node. */
    boolean shared;

    /** True if bytes may be written into this node's array. */
    boolean writable;

    final byte[] data;

    BufferNode next;

    BufferNode prev;

    BufferNode() {
        this.data = new byte[SIZE];
        this.writable = true;
        this.shared = false;
    }

    BufferNode(byte[] data, int start, int end, boolean shared, boolean writable) {
        this.data = data;
        this.start = start;
        this.end = end;
        this.shared = shared;
        this.writable = writable;
    }

    /**
     * Unlinks this node and returns its successor, or null if this was the only node in the ring.
     */
    public final BufferNode unlink() {
        // A node whose next is itself is the only node in the ring.
        BufferNode result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /** Links {@code node} directly after this node and returns it. */
    public final BufferNode insertAfter(BufferNode node) {
        // node.next must take this.next before this.next is overwritten.
        node.prev = this;
        node.next = next;
        next.prev = node;
        next = node;
        return node;
    }

    /**
     * Moves the first {@code byteCount} unread bytes into a new node linked before this one and
     * returns that node.
     */
    public final BufferNode splitPrefix(int byteCount) {
        // byteCount must be between 1 and the number of unread bytes.
        if (byteCount <= 0 || byteCount > end - start) throw new IllegalArgumentException();
        BufferNode prefix;

        // Large prefixes share the byte array, small ones are copied into a pooled node.
        if (byteCount >= 1024) {
            // Sharing marks this node shared, so moveTo can no longer compact its array in place.
            prefix = sharedCopy();
        } else {
            prefix = BufferNodePool.obtain();
            System.arraycopy(data, start, prefix.data, 0, byteCount);
        }

        // For a pooled node start is 0. For a shared copy start is this node's start, so start 100
        // with byteCount 2000 gives 100..2100.
        prefix.end = prefix.start + byteCount;
        start += byteCount;
        // Linking before this node keeps the bytes in their original order.
        prev.insertAfter(prefix);
        return prefix;
    }

    /**
     * Moves this node's bytes into the previous node when they fit there, then unlinks and
     * recycles this node.
     */
    public final void mergeIntoPrevious() {
        // A lone node has no other node to merge into.
        if (prev == this) throw new IllegalStateException();
        if (!prev.writable) return; // previous node is read-only

        int byteCount = end - start;
        // Room is the space after prev.end, plus the consumed space before prev.start when prev
        // owns its array. For example, start 3000 and end 8000 give 192 + 3000 = 3192.
        int availableByteCount = SIZE - prev.end + (prev.shared ? 0 : prev.start);
        if (byteCount > availableByteCount) return; // not enough room in the previous node

        moveTo(prev, byteCount);
        unlink();
        BufferNodePool.recycle(this);
    }

    /** Moves {@code byteCount} bytes from this node to {@code target}. */
    public final void moveTo(BufferNode target, int byteCount) {
        if (!target.writable) throw new IllegalArgumentException();
        if (target.end + byteCount > SIZE) {
            // Not enough room after the target's data: shift its bytes to the front first.
            if (target.shared) throw new IllegalArgumentException();
            if (target.end + byteCount - target.start > SIZE) throw new IllegalArgumentException();
            // Compaction moves bytes to index 0. A shared array is refused because other nodes
            // still read it at the old positions.
            System.arraycopy(target.data, target.start, target.data, 0, target.end - target.start);
            target.end -= target.start;
            target.start = 0;
        }

        System.arraycopy(data, start, target.data, target.end, byteCount);
        target.end += byteCount;
        start += byteCount;
    }

    /**
     * Returns a read-only node over the same byte array and marks this node as shared.
     */
    final BufferNode sharedCopy() {
        // Marks this node shared so it never compacts bytes the copy still reads. The copy itself
        // is read-only.
        shared = true;
        return new BufferNode(data, start, end, true, false);
    }
}
