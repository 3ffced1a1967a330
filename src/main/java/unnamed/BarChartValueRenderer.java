/*
 * Draws a bar chart whose bars run horizontally: an entry's x value sets the bar's vertical
 * position and its y value sets the bar's horizontal extent. initBuffers sizes one float buffer
 * per data set, drawDataSet fills that buffer through feed, converts it to pixels in place and
 * paints shadows, bars and borders from it, and drawValues then reads the same pixel buffers to
 * place value labels and icons. Because labels come from whatever drawDataSet last wrote, the bars
 * must be drawn before the values in each frame. Where a label goes depends on the value's sign,
 * the above-bar setting and axis inversion, and stacked entries get one label per segment from
 * running sums.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Every buffer holds four floats per bar (left, top, right, bottom), so index j / 4 is the entry
 * index and j + 1 and j + 3 bound the bar vertically.
 */
public class BarChartValueRenderer extends BarChartRenderer {
    /**
     * Reused for each shadow rectangle so that drawing does not allocate per bar.
     */
    private RectF barRect = new RectF();

    public BarChartValueRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        // Left alignment makes the x passed to drawText the left edge of the text, which the
        // offset arithmetic in drawValues assumes when it subtracts textWidth.
        this.textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void drawValues(Canvas c) {
        if (hasEnoughData(chart)) {

            BarData allData = chart.getBarData();

            List<DataSetInterface> dataSetList = allData.getDataSets();

            // The gap between the bar's end and its label, converted once per call and shared by
            // all data sets.
            final float valueOffsetPlus = ChartUtils.convertDpToPixel(5f);
            boolean drawValueAboveFullBar = chart.isDrawValueAboveBarEnabled();


            // buffers is indexed by the same data set index, so this count must match the length
            // that initBuffers allocated.
            for (int dataSetIndex = 0; dataSetIndex < chart.getBarData().getDataSetCount(); dataSetIndex++) {

                DataSetInterface dataSet = dataSetList.get(dataSetIndex);

                if (!shouldDrawValues(dataSet))
                    continue;

                final boolean isInverted = chart.isInverted(dataSet.getAxisDependency());

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                // Text is drawn on its baseline, so adding half the height of a sample string to
                // the bar's centre line roughly centres the label vertically.
                float textyOffset = ChartUtils.calcTextHeight(textPaint, "10") / 2;

                ValueFormatter formatter = dataSet.getValueFormatter();

                ValueBuffer buffer = buffers[dataSetIndex];

                float phaseY = animator.getPhaseY();

                // A pooled copy is converted to pixels so the data set's own offset is not
                // changed; it is returned to the pool at the end of this data set's iteration.
                PooledPoint iconsOffset = PooledPoint.copyOf(dataSet.getIconsOffset());
                iconsOffset.x = ChartUtils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = ChartUtils.convertDpToPixel(iconsOffset.y);

                if (!dataSet.isStacked()) {

                    // Scaling the buffer length by phaseX limits labels to the bars already
                    // revealed by the horizontal animation.
                    for (int j = 0; j < buffer.buffer.length * animator.getPhaseX(); j += 4) {
                        // The label's vertical position is the midpoint of the bar's top and
                        // bottom.
                        float y = (buffer.buffer[j + 1] + buffer.buffer[j + 3]) / 2f;

                        if (!viewPortHandler.isInBoundsRight(buffer.buffer[j + 1]))
                            break;

                        if (!viewPortHandler.isInBoundsLeft(buffer.buffer[j]) || !viewPortHandler.isInBoundsY(buffer.buffer[j + 1]))
                            continue;

                        BarEntry entry = dataSet.getEntryForIndex(j / 4);
                        float val = entry.getY();

                        String formattedValue = formatter.format(val, entry, dataSetIndex, viewPortHandler);
                        float textWidth = ChartUtils.calcTextWidth(this.textPaint, formattedValue);
                        float posOffset = 0;
                        float negOffset = 0;
                        // With textWidth 20 and a 5 px gap, drawing above the bar gives posOffset
                        // 5 (just right of the bar end) and negOffset -25 (text ends 5 px left of
                        // it); otherwise the two swap and the label sits inside the bar.
                        if(drawValueAboveFullBar) {
                            posOffset = valueOffsetPlus;
                            negOffset = -(textWidth + valueOffsetPlus);
                        } else {
                            posOffset = -(textWidth + valueOffsetPlus);
                            negOffset = valueOffsetPlus;
                        }
                        // On an inverted axis each offset is mirrored around the bar end:
                        // posOffset 5 becomes -5 - 20 = -25 and negOffset -25 becomes 25 - 20 = 5.
                        if (isInverted) {
                            posOffset = -posOffset - textWidth;
                            negOffset = -negOffset - textWidth;
                        }

                        if (dataSet.isDrawValuesEnabled()) {
                            // buffer.buffer[j + 2] is the bar's right pixel edge, so the sign of
                            // the value chooses which offset moves the label away from or into the
                            // bar.
                            drawValue(c,formattedValue, buffer.buffer[j + 2] + (val >= 0 ? posOffset : negOffset), y + textyOffset, dataSet.getValueTextColor(j / 4));
                        }

                        if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                            Drawable icon = entry.getIcon();

                            ChartUtils.drawImage(
                                    c,
                                    icon,
                                    (int)(buffer.buffer[j + 2] + (val >= 0 ? posOffset : negOffset) + iconsOffset.x),
                                    (int)(y  + iconsOffset.y),
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    }
                }
                else {

                    // The transformer converts the cumulative stack positions computed below into
                    // pixels.
                    Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                    // bufferIndex walks the pixel buffer while index walks entries; they diverge
                    // because a stacked entry takes four floats per segment.
                    int bufferIndex = 0;
                    int index = 0;

                    // As in the plain case, phaseX limits labels to the entries already revealed.
                    while (index < dataSet.getEntryCount() * animator.getPhaseX()) {

                        BarEntry entry = dataSet.getEntryForIndex(index);

                        int color = dataSet.getValueTextColor(index);

                        float[] vals = entry.getYVals();

                        // we still draw stacked bars, but there is one
                        // non-stacked
                        // in between
                        if (vals == null) {

                            if (!viewPortHandler.isInBoundsRight(buffer.buffer[bufferIndex + 1]))
                                break;

                            if (!viewPortHandler.isInBoundsLeft(buffer.buffer[bufferIndex])
                                    || !viewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1])) {
                                // skip this bar but still advance to the next entry
                                bufferIndex += 4;
                                index++;
                                continue;
                            }

                            String formattedValue = formatter.format(entry.getY(), entry, dataSetIndex,
                                    viewPortHandler);

                            float textWidth = ChartUtils.calcTextWidth(this.textPaint, formattedValue);
                            float posOffset = 0;
                            float negOffset = 0;
                            if(drawValueAboveFullBar) {
                                posOffset = valueOffsetPlus;
                                negOffset = -(textWidth + valueOffsetPlus);
                            } else {
                                posOffset = -(textWidth + valueOffsetPlus);
                                negOffset = valueOffsetPlus;
                            }
                            if (isInverted) {
                                posOffset = -posOffset - textWidth;
                                negOffset = -negOffset - textWidth;
                            }

                            if (dataSet.isDrawValuesEnabled()) {
                                drawValue(c,
                                        formattedValue,
                                        buffer.buffer[bufferIndex + 2] + (entry.getY() >= 0 ? posOffset : negOffset),
                                        buffer.buffer[bufferIndex + 1] + textyOffset,
                                        color);
                            }

                            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                Drawable icon = entry.getIcon();

                                ChartUtils.drawImage(
                                        c,
                                        icon,
                                        (int)(buffer.buffer[bufferIndex + 2] + (entry.getY() >= 0 ? posOffset : negOffset) + iconsOffset.x),
                                        (int)(buffer.buffer[bufferIndex + 1] + iconsOffset.y),
                                        icon.getIntrinsicWidth(),
                                        icon.getIntrinsicHeight());
                            }


                        }
                        else {

                            // Pairs of floats: the even slot gets the scaled stack position and
                            // the odd slot stays 0 so the array can go through pointValuesToPixel.
                            float[] transformed = new float[vals.length * 2];

                            float posY = 0f;
                            // Positive segments accumulate upward from 0 while negative segments
                            // start from the negated result of getNegativeSum and move by each
                            // value.
                            float negY = -entry.getNegativeSum();

                            for (int k = 0; k < transformed.length; k += 2) {

                                float value = vals[k / 2];
                                float y;

                                // A zero segment is placed at 0 while either running sum is still
                                // 0, rather than at the end of a neighbouring segment.
                                if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                    // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                    y = value;
                                } else if (value >= 0.0f) {
                                    // For values {2, 3} the label positions become 2 and then 5,
                                    // the right end of each segment.
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                // Multiplying by phaseY shrinks the positions in step with the
                                // animated bar length.
                                transformed[k] = y * phaseY;
                            }

                            trans.pointValuesToPixel(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {

                                final float val = vals[k / 2];

                                String formattedValue = formatter.format(val, entry, dataSetIndex, viewPortHandler);

                                float textWidth = ChartUtils.calcTextWidth(this.textPaint, formattedValue);
                                float posOffset = 0;
                                float negOffset = 0;
                                if(drawValueAboveFullBar) {
                                    posOffset = valueOffsetPlus;
                                    negOffset = -(textWidth + valueOffsetPlus);
                                } else {
                                    posOffset = -(textWidth + valueOffsetPlus);
                                    negOffset = valueOffsetPlus;
                                }
                                if (isInverted) {
                                    posOffset = -posOffset - textWidth;
                                    negOffset = -negOffset - textWidth;
                                }

                                // posY and negY hold their final values from the loop above, so a
                                // zero segment goes on the negative side only when the stack has
                                // positive segments and negY ended at 0.
                                final boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0.0f;

                                float x = transformed[k] + (drawBelow ? negOffset : posOffset);
                                // All segments of one stacked entry share the vertical span of the
                                // buffer entry at bufferIndex, so they share this centre line.
                                float y = (buffer.buffer[bufferIndex + 1] + buffer.buffer[bufferIndex + 3]) / 2f;

                                if (!viewPortHandler.isInBoundsRight(y))
                                    break;

                                if (!viewPortHandler.isInBoundsLeft(x) || !viewPortHandler.isInBoundsY(y))
                                    continue;

                                if (dataSet.isDrawValuesEnabled()) {
                                    drawValue(c, formattedValue, x, y + textyOffset, color);
                                }

                                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                    Drawable icon = entry.getIcon();

                                    ChartUtils.drawImage(
                                            c,
                                            icon,
                                            (int)(x + iconsOffset.x),
                                            (int)(y + iconsOffset.y),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());
                                }
                            }
                        }

                        // Advancing by four floats per drawn rectangle keeps bufferIndex aligned
                        // with the next entry's first rectangle.
                        if (vals == null) {
                            bufferIndex += 4;
                        }
                        else {
                            bufferIndex += 4 * vals.length;
                        }

                        index++;
                    }
                }

                // Returns the pooled offset for every data set that passed shouldDrawValues.
                PooledPoint.recycle(iconsOffset);
            }
        }
    }

    @Override
    public void initBuffers() {

        BarData barData = chart.getBarData();
        // One buffer per data set, in data set order, matching the index used by drawDataSet and
        // drawValues.
        buffers = new BarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < buffers.length; i++) {
            DataSetInterface set = barData.getDataSetByIndex(i);
            // A stacked set needs one rectangle per segment: 10 entries with a stack size of 3
            // give 10 * 4 * 3 = 120 floats.
            buffers[i] = new BarBuffer(
                    set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(),
                    set.isStacked());
        }
    }

    @Override
    protected boolean hasEnoughData(ChartDataProvider provider) {
        // The limit grows with vertical zoom: with 100 maximum visible and scaleY 2, up to 199
        // entries get labels.
        return provider.getData().getEntryCount()
                < provider.getMaxVisibleCount() * viewPortHandler.getScaleY();
    }

    @Override
    protected void drawDataSet(Canvas c, DataSetInterface dataSet, int index) {

        // Paint settings are taken from the data set for every call, so one paint serves all data
        // sets.
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        borderPaint.setColor(dataSet.getBorderColor());
        borderPaint.setStrokeWidth(ChartUtils.convertDpToPixel(dataSet.getBorderWidth()));

        // The border is drawn only for a positive width; the paint is configured either way.
        final boolean drawBorder = dataSet.getBorderWidth() > 0.f;

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        // draw the bar shadow before the values
        if (chart.isDrawBarShadowEnabled()) {

            shadowPaint.setColor(dataSet.getBarShadowColor());

            float barWidth = chart.getBarData().getBarWidth();
            float barWidthHalf = barWidth / 2.0f;
            float x;

            // With 10 entries and phaseX 0.55, ceil(5.5) gives 6 shadows; min keeps the count from
            // passing the entry count.
            int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());

            for (int j = 0; j < count; j++) {
                x = dataSet.getEntryForIndex(j).getX();
                // Only the vertical span comes from the entry; the horizontal span is then
                // replaced by the full content width, so each shadow fills the chart across.
                barRect.top = x - barWidthHalf;
                barRect.bottom = x + barWidthHalf;
                trans.rectValueToPixel(barRect);

                if (!viewPortHandler.isInBoundsRight(barRect.bottom)) continue;
                if (!viewPortHandler.isInBoundsY(barRect.top)) break;

                barRect.left = viewPortHandler.getContentLeft();
                barRect.right = viewPortHandler.getContentRight();
                c.drawRect(barRect, shadowPaint);
            }
        }

        // initialize the buffer
        BarBufferBase buffer = buffers[index];
        // Phases, data set index, inversion and bar width are set before feed so the rectangles it
        // writes use the current frame's settings.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(chart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(chart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        // Converts the value-space rectangles to pixels in place; drawValues later reads these
        // pixel values.
        trans.pointValuesToPixel(buffer.buffer);

        // With a single colour the paint is set once; otherwise each bar takes the colour for its
        // entry index j / 4.
        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            barPaint.setColor(dataSet.getColor());
        }

        for (int j = 0; j < buffer.size(); j += 4) {

            if (!viewPortHandler.isInBoundsRight(buffer.buffer[j + 3]))
                break;

            if (!viewPortHandler.isInBoundsY(buffer.buffer[j + 1]))
                continue;

            if(!isSingleColor)
                // Set the color for the currently drawn value.
                barPaint.setColor(dataSet.getColor(j / 4));

            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], barPaint);

            if (drawBorder) {
                // The border is drawn after the fill with the same rectangle so it stays on top.
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], borderPaint);
            }
        }

    }

    @Override
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {

        float left = y1;
        float right = y2;

        // The bar's value range becomes the horizontal extent and x plus or minus half the bar
        // width the vertical extent.
        highlightRect.set(left, x - barWidthHalf, right, x + barWidthHalf);

        // Passing phaseY scales the highlight the same way as the animated bars.
        trans.rectToPixelValues(highlightRect, animator.getPhaseY());
    }

    @Override
    protected void setHighlightDrawPos(ChartHighlight high, RectF bar) {
        // The highlight point sits at the bar's vertical centre and its right edge.
        high.setDraw(bar.centerY(), bar.right);
    }


    /**
     * Draws a value at the specified x and y position.
     */
    protected void drawValue(Canvas c, String valueText, float x, float y, int color) {
        // textPaint is shared, so its colour is set again on every call.
        textPaint.setColor(color);
        c.drawText(valueText, x, y, textPaint);
    }
}
