package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * Entry for a pie chart, with an optional label.
 */
@SuppressLint("ParcelCreator")
public class LabeledPieEntry extends ChartEntry2 {

  private String label;

  /**
   * Pie slices have no x position, so x is always fixed at 0.
   */
  public LabeledPieEntry(float value) {
    super(0f, value);
  }

  /**
   * Pie entries have no x value; logs a deprecation notice and returns the inherited value.
   */
  @Deprecated
  @Override
  public float getX() {
    // Logs on every call, so frequent callers flood the log.
    Log.i("DEPRECATED", "Pie entries do not have x values");
    return super.getX();
  }

  public String getLabel() {
    return label;
  }


  /**
   * An Entry represents one single entry in the chart.
   *
   * @param value   the y value of the pie-entry
   * @param label   label for the entry
   */
  public LabeledPieEntry(float value, String label) {
    super(0f, value);
    this.label = label;
  }

  /**
   * An Entry represents one single entry in the chart.
   *
   * @param value   the y value
   * @param label   label for the entry
   * @param data  Spot for additional data this Entry represents.
   */
  public LabeledPieEntry(float value, String label, Object data) {
    // Like the other constructors, this passes 0 for x and keeps only the value and label.
    super(0f, value, data);
    this.label = label;
  }
}
