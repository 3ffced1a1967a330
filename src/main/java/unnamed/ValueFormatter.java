/*
 * Formats a float chart value as text using its entry and context.
 */
package unnamed;

public interface ValueFormatter {

    public String format(float value, ChartEntry2 entry, int dataSetIndex,
                         ViewPortHandler viewPortHandler);

}
