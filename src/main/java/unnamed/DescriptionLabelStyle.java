/*
 * Label settings for a chart description: default text, right alignment and an axis point, with
 * padding set to 8 dp when constructed.
 */
package unnamed;

import android.graphics.Paint;

public class DescriptionLabelStyle extends ChartLabelBase {

	private PooledPoint axis;
	private String description = "Description Label";
	private Paint.Align labelAlign = Paint.Align.RIGHT;

	public DescriptionLabelStyle() {
		// ChartUtils.dp turns 8 density-independent pixels into the padding value the base label
		// uses.
		padding = ChartUtils.dp(8.0F);
	}

	public PooledPoint getAxis() {
		return axis;
	}

	public String getDescription() {
		return description;
	}

	public Paint.Align getLabelAlign() {
		return labelAlign;
	}
}
