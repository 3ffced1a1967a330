/*
 * Holds a transformer, a highlighter and a converter given at construction. getDataEntry passes
 * the chart type to the converter and returns its result.
 */
package unnamed;

class ChartComponents {
    ChartTransformer transformer;
    ChartHighlighter highlighter;
    ItemConverter valueFormatter;

    ChartComponents(ChartTransformer transformer, ChartHighlighter highlighter, ItemConverter valueFormatter) {
        this.transformer = transformer;
        this.highlighter = highlighter;
        this.valueFormatter = valueFormatter;
    }

    ChartTransformer getTransformer() {
       return transformer;
    }

    public ChartHighlighter getHighlighter() {
       return highlighter;
    }

    public Message2 getDataEntry(ChartType chartType) {
        return valueFormatter.convert(chartType);
    }
}
