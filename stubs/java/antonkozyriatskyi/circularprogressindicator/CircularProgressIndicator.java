/*
 * Stand-in for antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator of the
 * antonkozyriatskyi circular progress indicator library, which the registry does not serve: only
 * the members the app calls. It draws a background ring, the progress arc, an optional dot at the
 * arc's end and the progress text from its adapter.
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring showing progress towards a maximum. */
public class CircularProgressIndicator extends View {

    /** Turns the current progress into the text drawn in the middle. */
    public interface ProgressTextAdapter {
        /**
         * @param currentProgress the progress shown
         * @return the text to draw
         */
        String formatText(double currentProgress);
    }

    /** Progress grows clockwise. */
    public static final int DIRECTION_CLOCKWISE = 0;
    /** Progress grows counter-clockwise. */
    public static final int DIRECTION_COUNTERCLOCKWISE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double progress;
    private double maxProgress = 100;
    private int direction = DIRECTION_COUNTERCLOCKWISE;
    private int progressColor = Color.rgb(63, 81, 181);
    private int backgroundColor = Color.LTGRAY;
    private int dotColor = Color.rgb(63, 81, 181);
    private int textColor = Color.DKGRAY;
    private float progressStrokeWidth;
    private float backgroundStrokeWidth;
    private boolean shouldDrawDot = true;
    private boolean animationEnabled = true;
    private ProgressTextAdapter progressTextAdapter = value -> String.valueOf((int) value);

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressStrokeWidth = dp(8);
        backgroundStrokeWidth = dp(8);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Sets the progress and the maximum it is measured against. */
    public void setProgress(double current, double max) {
        this.maxProgress = max;
        this.progress = Math.min(current, max);
        invalidate();
    }

    /** @return the progress shown */
    public double getProgress() {
        return progress;
    }

    /** @return the maximum progress */
    public double getMaxProgress() {
        return maxProgress;
    }

    /** @param direction {@link #DIRECTION_CLOCKWISE} or {@link #DIRECTION_COUNTERCLOCKWISE} */
    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    /** @param color the progress arc's colour */
    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /** @param color the dot's colour */
    public void setDotColor(int color) {
        this.dotColor = color;
        invalidate();
    }

    /** @param color the progress text's colour */
    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /** @param shouldDrawDot whether a dot marks the arc's end */
    public void setShouldDrawDot(boolean shouldDrawDot) {
        this.shouldDrawDot = shouldDrawDot;
        invalidate();
    }

    /** @param enabled whether progress changes are animated; this stand-in shows them at once */
    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    /** @return whether progress changes are to be animated */
    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /** @param widthDp the progress arc's width in dp */
    public void setProgressStrokeWidthDp(int widthDp) {
        this.progressStrokeWidth = dp(widthDp);
        invalidate();
    }

    /** @param widthDp the background ring's width in dp */
    public void setProgressBackgroundStrokeWidthDp(int widthDp) {
        this.backgroundStrokeWidth = dp(widthDp);
        invalidate();
    }

    /** @param adapter turns the progress into the text drawn in the middle */
    public void setProgressTextAdapter(ProgressTextAdapter adapter) {
        this.progressTextAdapter = adapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(progressStrokeWidth, backgroundStrokeWidth);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(backgroundStrokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawOval(oval, paint);
        float sweep = maxProgress == 0 ? 0 : (float) (360 * progress / maxProgress);
        if (direction == DIRECTION_COUNTERCLOCKWISE) {
            sweep = -sweep;
        }
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setColor(progressColor);
        canvas.drawArc(oval, 270, sweep, false, paint);
        if (shouldDrawDot) {
            double rad = Math.toRadians(270 + sweep);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColor);
            canvas.drawCircle(cx + (float) (Math.cos(rad) * radius), cy + (float) (Math.sin(rad) * radius), progressStrokeWidth, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 2.5f);
        canvas.drawText(progressTextAdapter.formatText(progress), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
