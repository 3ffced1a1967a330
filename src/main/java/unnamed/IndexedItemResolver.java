/*
 * Finds a highlight's entry by its data set index, using its x value truncated to an int as the
 * entry index.
 */
package unnamed;

public class IndexedItemResolver extends DataSetCollection<EntryDataSet> {
    @Override
    public ChartEntry2 getEntryForHighlight(ChartHighlight highlight) {
        return ((EntryDataSet)getDataSetByIndex(highlight.getDataSetIndex())).getEntryForIndex((int) highlight.getX());
    }
}
