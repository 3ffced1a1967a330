/*
 * Lets chart code ask per axis for inversion and a transformer, and read the data collection and
 * the visible X range.
 */
package unnamed;

public interface ChartDataProvider extends ChartHost {
    boolean isInverted(AxisSettings.AxisPosition axisPosition);

    AnimationTarget getTransformer(AxisSettings.AxisPosition axisPosition);

    CollectionBase getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
