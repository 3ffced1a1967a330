/*
 * Immutable integer box whose end is derived once as start + size. For example, start 10 and size
 * 5 give end 15; a large start plus size can overflow int.
 */
package unnamed;

final class IntBounds {
    private final int left;
    private final int top;
    private final int end;
    private final int size;
    private final int start;

    /**
     * Argument order (left, start, size, top) differs from field order, so callers must pass
     * values in this order.
     */
    IntBounds(int left, int start, int size, int top) {
        this.left = left;
        this.top = top;
        this.start = start;
        this.size = size;
        this.end = start + size;
    }

    int getEnd() {
        return end;
    }

    int getLeft() {
        return left;
    }

    int getSize() {
        return size;
    }

    int getStart() {
        return start;
    }

    int getTop() {
        return top;
    }
}
