/*
 * Narrows DataSetCollection to indexed sets of ChartEntry2 entries, passing any given sets upward.
 */
package unnamed;

public abstract class CollectionBase<T extends IndexedDataSet<? extends ChartEntry2>> extends DataSetCollection<T> {
    public CollectionBase() {
    }

    public CollectionBase(T... sets) {
        super(sets);
    }
}
