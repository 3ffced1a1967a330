/*
 * Builds and draws a value axis laid out around a center point. computeAxisValues fills the axis
 * formatter's entries, decimals, minimum, maximum and range from a value span. drawYLabels and
 * drawLimitLines turn values into radii by subtracting a minimum and multiplying by chart's
 * factor, then place points through ChartUtils.getPosition with pooled points recycled afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.c;

import java.util.List;

public class RadarYAxisRenderer extends RadarRenderer {

	private Path linePath = new Path();
	private c chart;

	public RadarYAxisRenderer(ViewPortHandler viewPortHandler, AxisSettings yAxis, c chart) {
		super(viewPortHandler, yAxis, null);
		this.chart = chart;
	}

	@Override
	protected void computeAxisValues(float min, float max) {

		int labelCount = this.axisFormatter.getLabelCount();
		double range = Math.abs(max - min);

		// The arrays are cleared and the method returns before axisMinimum, axisMaximum and
		// axisRange are set, so those keep their earlier values.
		if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
			this.axisFormatter.entries = new float[] {};
			this.axisFormatter.centeredEntries = new float[] {};
			this.axisFormatter.entryCount = 0;
			return;
		}

		// Find out how much spacing (in y value space) between axis values
		double rawInterval = range / labelCount;
		double interval = ChartUtils.roundToNextSignificant(rawInterval);

		// If granularity is enabled, then do not allow the interval to go below specified granularity.
		if (this.axisFormatter.isGranularityEnabled()) {
			interval = interval < this.axisFormatter.getGranularity() ? this.axisFormatter.getGranularity() : interval;
		}

		// Normalize interval
		double intervalMagnitude = ChartUtils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
		// With interval 70 and a magnitude of 10 the leading digit is 7, above 5, so the interval
		// becomes floor(100) = 100.
		int intervalSigDigit = (int) (interval / intervalMagnitude);
		if (intervalSigDigit > 5) {
			// Use one order of magnitude higher
			interval = Math.floor(10 * intervalMagnitude);
		}

		boolean centeringEnabled = this.axisFormatter.isCenterAxisLabelsEnabled();
		int n = 0;

		// With centering, counting starts at 1 and the first entry moves one interval lower,
		// adding an entry below the range.
		if (centeringEnabled) {
			n = 1;
		}

		// force label count
		if (this.axisFormatter.isEvenlySpaced()) {

			// Spreads labelCount values evenly from min to max inclusive: min 0, max 100 and 5
			// labels give step 25 and entries 0, 25, 50, 75, 100.
			float step = (float) range / (float) (labelCount - 1);

			this.axisFormatter.entryCount = labelCount;
			if (this.axisFormatter.entries.length < labelCount) {
				// Make sure the entries array is large enough.
				this.axisFormatter.entries = new float[labelCount];
			}

			float v = min;

			for (int i = 0; i < labelCount; i++) {
				this.axisFormatter.entries[i] = v;
				v += step;
			}

			n = labelCount;
		}
		else {

			double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
			if (centeringEnabled) {
				first -= interval;
			}

			double last = interval == 0.0 ? 0.0 : ChartUtils.nextUp(Math.floor(max / interval) * interval);

			double f;
			int i;

			if (interval != 0.0) {
				for (f = first; f <= last; f += interval) {
					++n;
				}
			}

			// One entry is added past the counted multiples. Without centering, interval 20 over 0
			// to 100, with last at or just above 100, counts 0 through 100 as 6. This makes 7
			// entries from 0 to 120, so axisMaximum becomes 120.
			n++;

			this.axisFormatter.entryCount = n;
			if (this.axisFormatter.entries.length < n) {
				// Make sure the entries array is large enough.
				this.axisFormatter.entries = new float[n];
			}

			for (f = first, i = 0; i < n; f += interval, ++i) {
				if (f == 0.0) { // Fix for IEEE negative zero case (Where value == -0.0, and 0.0 == -0.0)
					f = 0.0;
				}
				this.axisFormatter.entries[i] = (float) f;
			}

		}

		// set decimals
		if (interval < 1) {
			// Decimals follow the interval's first significant place: 0.25 gives ceil(0.60) = 1
			// and 0.05 gives ceil(1.30) = 2.
			this.axisFormatter.decimals = (int) Math.ceil(-Math.log10(interval));
		}
		else {
			this.axisFormatter.decimals = 0;
		}

		if (centeringEnabled) {

			if (this.axisFormatter.centeredEntries.length < n) {
				this.axisFormatter.centeredEntries = new float[n];
			}

			// Half the first gap shifts each entry to the middle of its slot; this reads
			// entries[1], so at least two entries are needed.
			float offset = (this.axisFormatter.entries[1] - this.axisFormatter.entries[0]) / 2f;

			for (int i = 0; i < n; i++) {
				this.axisFormatter.centeredEntries[i] = this.axisFormatter.entries[i] + offset;
			}
		}

		this.axisFormatter.axisMinimum = this.axisFormatter.entries[0];
		this.axisFormatter.axisMaximum = this.axisFormatter.entries[n - 1];
		this.axisFormatter.axisRange = Math.abs(axisFormatter.axisMaximum - axisFormatter.axisMinimum);
	}

	@Override
	public void drawYLabels(Canvas c) {

		if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled()) {
			return;
		}

		axisLabelPaint.setTypeface(yAxis.getTypeface());
		axisLabelPaint.setTextSize(yAxis.getTextSize());
		axisLabelPaint.setColor(yAxis.getTextColor());

		PooledPoint center = chart.getCenterOffsets();
		PooledPoint pOut = PooledPoint.obtainAt(0, 0);

		final float factor = chart.getFactor();

		// Bottom and top entries can be skipped: with 7 entries and both disabled, labels 1
		// through 5 are drawn.
		final int from = yAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
		final int to = yAxis.isDrawTopYLabelEntryEnabled()
		               ? yAxis.entryCount
		               : (yAxis.entryCount - 1);

		for (int j = from; j < to; j++) {

			// The entry's distance from axisMinimum, scaled by the factor, is its radius along the
			// rotation angle; the text is drawn 10 pixels right of that point.
			float r = (yAxis.entries[j] - yAxis.axisMinimum) * factor;

			ChartUtils.getPosition(center, r, chart.getRotationAngle(), pOut);

			c.drawText(yAxis.getFormattedLabel(j), pOut.x + 10, pOut.y, axisLabelPaint);
		}

		PooledPoint.recycle(center);
		PooledPoint.recycle(pOut);
	}

	@Override
	public void drawLimitLines(Canvas canvas) {

		List<LimitLine> limitLines = yAxis.getLimitLines();

		if (limitLines == null) {
			return;
		}

		final float sliceangle = chart.getSliceAngle();

		// calculate the factor that is needed for transforming the value to
		// pixels
		final float factor = chart.getFactor();

		PooledPoint center = chart.getCenterOffsets();
		PooledPoint pOut = PooledPoint.obtainAt(0, 0);
		for (int i = 0; i < limitLines.size(); i++) {

			LimitLine l = limitLines.get(i);

			if (!l.isEnabled()) {
				continue;
			}

			gridPaint.setColor(l.getLineColor());
			gridPaint.setPathEffect(l.getDashPathEffect());
			gridPaint.setStrokeWidth(l.getLineWidth());

			// The radius is the limit's offset from getYChartMin times the factor. One vertex per
			// x value, at slice angle times index plus rotation, forms the closed polygon that is
			// stroked with the reconfigured grid paint.
			float r = (l.getLimit() - chart.getYChartMin()) * factor;

			Path limitPath = this.linePath;
			limitPath.reset();

			for (int j = 0; j < chart.getData().getXValues().size(); j++) {

				float angle = (sliceangle * j) + chart.getRotationAngle();

				ChartUtils.getPosition(center, r, angle, pOut);

				if (j == 0) {
					limitPath.moveTo(pOut.x, pOut.y);
				}
				else {
					limitPath.lineTo(pOut.x, pOut.y);
				}
			}

			limitPath.close();

			canvas.drawPath(limitPath, gridPaint);
		}

		PooledPoint.recycle(center);
		PooledPoint.recycle(pOut);
	}
}
