package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements a list of items, where each item has an associated "index".  This
 * special list of items allows for constant time access by index or by item
 * implementation.
 *
 */
public class IndexedList<T> {
  /**
   * List of items which maintain the insert order.
   */
  private List<T> items;
  /**
   * Map that keeps track of the index associated to the given item.
   */
  private Map<T, Integer> indexMap;


  public IndexedList() {
    this(10);
  }

  /**
   * s sets the starting capacity of both the list and the map.
   */
  public IndexedList(int s) {
    items = new ArrayList<T>(s);
    indexMap = new HashMap<T, Integer>(s);
  }

  public T get(int index) {
    return this.items.get(index);
  }

  public int indexOf(T obj) {
    Integer result = indexMap.get(obj);
    // Returns -1 for items never added. Lookup uses T's equals and hashCode.
    return result == null ? -1 : result;
  }

  public boolean add(T item) {
    int index = items.size();
    items.add(item);
    // Adding a duplicate keeps both copies in items, but indexOf then returns only the newer
    // index.
    indexMap.put(item, index);
    return true;
  }

  public int size() {
    return items.size();
  }
}
