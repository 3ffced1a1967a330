/*
 * Paints soft shadow gradients onto a Canvas for rounded corners and straight edges. setColor
 * derives three shades of one colour, and each draw call builds a fresh gradient from them on a
 * reusable Paint. The drawing is done under the caller's Matrix inside a save/restore pair, so the
 * canvas state is the same afterwards. The RectF bounds passed to either draw method are changed
 * in place.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowRenderer {

    private static final int SHADOW_COLOR = Color.BLACK;
    /**
     * The alpha values passed to ColorHelper.j for the inner, middle and outer shades, applied to
     * the shadow colour.
     */
    private static final int SHADOW_START_ALPHA = 68;
    private static final int SHADOW_MID_ALPHA = 20;
    private static final int SHADOW_END_ALPHA = 0;

    private final Path shadowPath = new Path();
    private final Paint cornerShadowPaint;
    private final Paint edgeShadowPaint;
    /**
     * Left transparent. drawCorner paints the arc path with it after clipping.
     */
    private Paint clipPaint = new Paint();
    private final Paint shadowPaint = new Paint();

    /**
     * Static, so it is shared by every instance. Each drawCorner call rewrites all four entries
     * before building its gradient.
     */
    private static final int[] cornerShadowColors = new int[4];

    /**
     * Entries 0 and 3 stay fixed, while drawCorner rewrites entries 1 and 2 from the corner radius
     * on each call.
     */
    private static final float[] positions = new float[]{0f, 0f, .5f, 1f};
    private static final int[] edgeShadowColorsStatic = new int[3];
    private static final float[] edgePositions = new float[]{0f, .5f, 1f};

    private int startColor;
    private int midColor;
    private int endColor;

    public ShadowRenderer() {
        this(SHADOW_COLOR);
    }

    public ShadowRenderer(int shadowColor) {
        setColor(shadowColor);

        clipPaint.setColor(Color.TRANSPARENT);

        cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);

        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    /**
     * A negative sweepAngle selects the inverse form. There the bounds are not enlarged, no clip
     * is applied and the colours run in reverse, so the start shade sits at the outer edge.
     */
    public void drawCorner(
            Canvas canvas,
            Matrix transform,
            RectF bounds,
            int cornerRadius,
            float startAngle,
            float sweepAngle) {
        final boolean inverse = sweepAngle < 0;
        final Path shadowArcPath = shadowPath;

        if (inverse) {
            cornerShadowColors[0] = Color.TRANSPARENT;
            cornerShadowColors[1] = endColor;
            cornerShadowColors[2] = midColor;
            cornerShadowColors[3] = startColor;
        } else {
            // Path of the arc itself, so the gradient is drawn only outside of it.
            shadowArcPath.rewind();
            shadowArcPath.moveTo(bounds.centerX(), bounds.centerY());
            shadowArcPath.arcTo(bounds, startAngle, sweepAngle);
            shadowArcPath.close();

            // Expand the bounds by the shadow size for the gradient.
            bounds.inset(-cornerRadius, -cornerRadius);
            cornerShadowColors[0] = Color.TRANSPARENT;
            cornerShadowColors[1] = startColor;
            cornerShadowColors[2] = midColor;
            cornerShadowColors[3] = endColor;
        }

        // A radius of zero or less returns before a RadialGradient is built, since that
        // constructor rejects radii that are not positive.
        float radius = bounds.width() / 2f;
        if (radius <= 0) {
            return;
        }
        // For 20 px bounds with cornerRadius 10, the inset makes them 40 px wide and the radius
        // 20. That gives a cornerRatio of 0.5 and colour stops at 0, 0.5, 0.75 and 1 of the
        // radius.
        float cornerRatio = 1f - ((float) cornerRadius / radius);

        positions[1] = cornerRatio;
        positions[2] = 1f - (1f - cornerRatio) / 2f;

        RadialGradient radialGradient = new RadialGradient(bounds.centerX(),
                bounds.centerY(),
                radius,
                cornerShadowColors,
                positions, Shader.TileMode.CLAMP);
        cornerShadowPaint.setShader(radialGradient);

        canvas.save();
        canvas.concat(transform);
        // Scales the y axis by height/width, so the circular gradient, whose radius comes from the
        // width, is stretched to fit bounds that are not square.
        canvas.scale(1f, bounds.height() / bounds.width());
        if (!inverse) {
            // The DIFFERENCE clip removes the arc's own area, leaving only the ring outside the
            // original bounds to be shaded.
            canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowArcPath, clipPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerShadowPaint);

        canvas.restore();
    }

    /**
     * Moves the top edge of bounds up by cornerRadius and keeps the bottom where it was. For
     * example, top 0 and bottom 10 with radius 5 become top -5 and bottom 10.
     */
    public void drawEdge(
            Canvas canvas,
            Matrix transform,
            RectF bounds,
            int cornerRadius) {
        bounds.bottom += cornerRadius;
        bounds.offset(0, -cornerRadius);
        int[] layers =
                edgeShadowColorsStatic;
        layers[0] = endColor;
        layers[1] = midColor;
        layers[2] = startColor;
        float left = bounds.left;
        float top = bounds.top;
        // The start and end x are both bounds.left, so the gradient runs straight down, from the
        // end shade at the top to the start shade at the bottom.
        float right = bounds.left;
        float bottom = bounds.bottom;
        LinearGradient linearGradient = new LinearGradient(left, top, right, bottom,
                layers, edgePositions, Shader.TileMode.CLAMP);
        edgeShadowPaint.setShader(linearGradient);

        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, edgeShadowPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return shadowPaint;
    }

    /**
     * Each of the three shades comes from ColorHelper.j applied to the given colour and one alpha
     * constant. The paint from getPaint takes the start shade.
     */
    public void setColor(int shadowColor) {
        startColor = ColorHelper.j(shadowColor, SHADOW_START_ALPHA);
        midColor = ColorHelper.j(shadowColor, SHADOW_MID_ALPHA);
        endColor = ColorHelper.j(shadowColor, SHADOW_END_ALPHA);
        shadowPaint.setColor(startColor);
    }
}
