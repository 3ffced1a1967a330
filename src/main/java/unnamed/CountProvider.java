/*
 * Line data set of ScaledValue items that also reports a count and a total count.
 */
package unnamed;

public interface CountProvider extends LineDataSetInterface<ScaledValue> {
    int getCount();

    int getTotalCount();
}
