/*
 * Abstract replacement span whose getSize scales metadata values by the paint's font height,
 * stores the resulting width and copies the paint's vertical metrics to the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.emoji2.text.f;

public abstract class EmojiReplacementSpan extends ReplacementSpan {

    private short measuredSize;
    private final Paint.FontMetricsInt fontMetrics;
    private final f metadata;
    private float scale;

    EmojiReplacementSpan(f metadata) {
        this.fontMetrics = new Paint.FontMetricsInt();
        // -1 marks that getSize has not run yet; getMeasuredSize returns it until then.
        this.measuredSize = -1;
        this.scale = 1.0f;
        Checks.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    public final f getMetadata() {
        return this.metadata;
    }

    final int getMeasuredSize() {
        return this.measuredSize;
    }

    @Override
    public int getSize(Paint paint, @SuppressLint({"UnknownNullness"}) CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        // Fills the reused fontMetrics buffer from the paint, so no new object is allocated per
        // measurement.
        paint.getFontMetricsInt(this.fontMetrics);
        Paint.FontMetricsInt fm = this.fontMetrics;
        // Scale the emoji so that its height matches the current font height
        this.scale = (Math.abs(fm.descent - fm.ascent) * 1.0f) / this.metadata.e();
        f emojiMetadata = this.metadata;
        emojiMetadata.e();
        // Example: ascent -30 and descent 10 give a height of 40; with metadata.e() at 30 the
        // scale is about 1.333, and metadata.i() of 20 gives 26.67, which the cast truncates to
        // 26.
        short size = (short) (emojiMetadata.i() * this.scale);
        this.measuredSize = size;
        // The caller's metrics may be null when only the width is wanted; when present, ascent,
        // descent, top and bottom are overwritten with the paint's values and leading is left as
        // it was.
        if (fontMetrics != null) {
            Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
            fontMetrics.ascent = fontMetricsInt.ascent;
            fontMetrics.descent = fontMetricsInt.descent;
            fontMetrics.top = fontMetricsInt.top;
            fontMetrics.bottom = fontMetricsInt.bottom;
        }
        return size;
    }
}
