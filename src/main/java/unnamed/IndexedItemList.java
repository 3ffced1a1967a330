/*
 * Holds a list of items plus a selected index and nine stored int positions; insert and removeAt
 * shift every position at or after the changed index so that, except one equal to a removed index,
 * each still refers to the same item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IndexedItemList {

  private List<IndexedItem> items;

  private int selectedIndex;

  private int top, left, right, front, bottom, back, center, limit, extra;

  public IndexedItemList() {
    items = new ArrayList<>();
    // -1 means nothing is selected; shiftIndices leaves it at -1.
    selectedIndex = -1;
  }

  // Moves every stored position at or after the changed index by one.
  private void shiftIndices(int index, boolean insertion) {
    int delta = insertion ? 1 : -1;
    // Example: top is 3 and an item is inserted at 2, so top becomes 4; removing at 3 instead
    // makes it 2. Positions start at 0, so an insert at 0 moves them too.
    if (getTop() >= index) setTop(getTop() + delta);
    if (getLeft() >= index) setLeft(getLeft() + delta);
    if (getRight() >= index) setRight(getRight() + delta);
    if (getFront() >= index) setFront(getFront() + delta);
    if (getBottom() >= index) setBottom(getBottom() + delta);
    if (getBack() >= index) setBack(getBack() + delta);
    if (getCenter() >= index) setCenter(getCenter() + delta);
    if (getLimit() >= index) setLimit(getLimit() + delta);
    if (getSelectedIndex() != -1 && getSelectedIndex() >= index) setSelectedIndex(getSelectedIndex() + delta);
    if (getExtra() >= index) setExtra(getExtra() + delta);
  }

  public int size() {
    return items.size();
  }

  public void insert(int index, IndexedItem item) {
    // items.add throws on an out-of-range index before any position is shifted.
    items.add(index, item);
    shiftIndices(index, true);
  }

  public IndexedItem getItem(int index) {
    return items.get(index);
  }

  public int getBack() {
    return back;
  }

  public int getLeft() {
    return left;
  }

  public int getExtra() {
    return extra;
  }

  public int getFront() {
    return front;
  }

  public int getCenter() {
    return center;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public int getTop() {
    return top;
  }

  public List<IndexedItem> getItems() {
    // Returns the live list; changes made through it do not shift the stored positions.
    return items;
  }

  public int getLimit() {
    return limit;
  }

  public int getRight() {
    return right;
  }

  public int getBottom() {
    return bottom;
  }

  public void removeAt(int index) {
    // A position equal to the removed index moves down onto the preceding item.
    items.remove(index);
    shiftIndices(index, false);
  }

  /**
   * Matches by identity, not equals, and removes only the first match; nothing happens if none
   * matches.
   */
  public void remove(Object object) {
    int index = 0;
    for (IndexedItem item : items) {
      if (item == object) {
        removeAt(index);
        // The loop must stop here: removeAt changes the list, and continuing to iterate an
        // ArrayList would throw ConcurrentModificationException.
        break;
      }
      index++;
    }
  }

  public void setBack(int back) {
    this.back = back;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setExtra(int extra) {
    this.extra = extra;
  }

  public void setFront(int front) {
    this.front = front;
  }

  public void setCenter(int center) {
    this.center = center;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setItems(List<IndexedItem> items) {
    // Replaces the list without adjusting any stored position.
    this.items = items;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }
}
