/*
 * Adapts a ur5 list to zq5, passing its size and a start index, and reads elements by index.
 */
package unnamed;

final class ListWindow extends zq5 {
    private final ur5 list;

    ListWindow(ur5 immutableList, int startIndex) {
        super(immutableList.size(), startIndex);
        this.list = immutableList;
    }

    @Override
    protected final Object a(int index) {
        return this.list.get(index);
    }
}
