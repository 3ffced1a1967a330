/*
 * Groups mutable layout fields that package code reads and writes directly: offsets, counts, a
 * dividers array, a list of LayoutChild entries and four edges. Only the edges have public
 * getters, and left and bottom start at zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutState {

    int offset;

    int extra;

    int limit;

    int available;

    int count;

    int[] dividers;

    final List<LayoutChild> children = new ArrayList<>();

    int left = 0;

    int bottom = 0;

    int right;

    int top;

    boolean wrapped;
    LayoutChild current;

    public LayoutState() {
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }


}
