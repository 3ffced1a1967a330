/*
 * Chart data limited to a single data set. Index 0 is the only data set index that returns a set.
 * A highlight's x value, truncated to an int, selects an entry, and getTotal sums the values of
 * every entry in that set.
 */
package unnamed;

public class SingleChartData extends BaseChartData<EntryDataSet> {

    public SingleChartData()
    {
        super();
    }

    public SingleChartData(EntryDataSet dataSet) {
        super(new EntryDataSet[]{dataSet});
    }

    public EntryDataSet getFirstDataSet() {
        return dataSets.get(0);
    }

    @Override
    public EntryDataSet getDataSetByIndex(int dataSetIndex)
    {
        if(dataSetIndex == 0) {
            return(getFirstDataSet());
        }
        // Any index other than 0, including negative ones, yields null rather than throwing.
        return null;
    }

    public float getTotal() {
        float total = 0.0f;
        for(int i = 0; i< getFirstDataSet().getEntryCount();i++){
            total += getFirstDataSet().getEntryForIndex(i).getValue();
        }
        return total;
    }

    @Override
    public ChartEntry2 getEntryForHighlight(ChartHighlight highlight)
    {
        // The cast truncates toward zero, so an x of 2.9 selects the entry at index 2.
        return(getFirstDataSet().getEntryForIndex(((int)highlight.getX())));
    }

}
