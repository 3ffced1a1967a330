/*
 * Contract for supplying a label and formatting a string value from a LabelSource and two floats.
 */
package unnamed;

public interface LabelFormatter {
    String getLabel();
    String format(String value, LabelSource dataSetIndex, float val1, float val2);
}
