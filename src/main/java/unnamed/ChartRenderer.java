/*
 * Declares the drawing steps a renderer offers for one ChartDataSet, each writing to a PdfWriter.
 * Background, labels, fill, highlight and marker steps also take a phasey value. Both highlight
 * steps take a LayoutGroup, and text drawing takes a TextFormatter plus the string. No call order
 * is fixed here.
 */
package unnamed;

public interface ChartRenderer {
    void drawDataSetBackground(PdfWriter writer, ChartDataSet dataSet, float phasey);

    void drawDataSetLabels(PdfWriter writer, ChartDataSet dataSet, float phasey);

    void drawDataSetExtras(PdfWriter writer, ChartDataSet dataSet);

    void drawDataSetFill(PdfWriter writer, ChartDataSet dataSet, float phasey);

    void drawDataSetHighlight(PdfWriter writer, ChartDataSet dataSet, float phasey, int belowLimit, LayoutGroup layoutGroup);

    void drawHighlightLine(PdfWriter writer, ChartDataSet dataSet, float phasey, LayoutGroup layoutGroup);

    void drawDataSetOutline(PdfWriter writer, ChartDataSet dataSet);

    void drawDataSetPoints(PdfWriter writer, ChartDataSet dataSet);

    void drawDataSetCenter(PdfWriter writer, ChartDataSet dataSet);

    void drawDataSetMarker(PdfWriter writer, ChartDataSet dataSet, float phasey);

    void drawDataSetText(PdfWriter writer, ChartDataSet dataSet, TextFormatter formatter, String text);
}
