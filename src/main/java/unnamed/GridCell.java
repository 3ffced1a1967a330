/*
 * A fixed cell rectangle with a mutable index that starts at -1 for unset. computeIndex derives
 * the index from bottom and top, and matchesBlockRow tests an index against top.
 */
package unnamed;

final class GridCell {
    private int index = -1;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    GridCell(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    int getTop() {
        return top;
    }

    int getRight() {
        return right;
    }

    int getIndex() {
        return index;
    }

    int getLeft() {
        return left;
    }

    int getBottom() {
        return bottom;
    }

    int getWidth() {
        return right - left;
    }

    boolean hasValidIndex() {
        return matchesBlockRow(index);
    }

    boolean matchesBlockRow(int idx) {
        // Example: idx 8 gives 8 % 3 = 2, times 3 = 6, so only a cell with top 6 matches; -1 never
        // matches.
        return idx != -1 && (top == (idx % 3) * 3);
    }

    void setIndex(int index) {
        this.index = index;
    }

    void computeIndex() {
        // Integer division: bottom 60 and top 6 give 2 * 3 + 2 = 8.
        index = (bottom / 30) * 3 + (top / 3);
    }

    @Override
    public String toString() {
        return index + "|" + bottom;
    }
}
