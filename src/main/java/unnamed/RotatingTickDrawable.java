/*
 * Draws one line from the indicator's start height toward its centre, with the end scaled by the
 * given factor. Each frame rotates it about the centre by 90 degrees plus the frame angle. The
 * constructor calls setUp to build the path and paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class RotatingTickDrawable extends BaseIndicatorView<RotatingTickDrawable> {

    private float scale;

    private Path path = new Path();

    public RotatingTickDrawable(Context context, float scale) {
        super(context);
        this.scale = scale;
        // Called after scale is assigned, because the path's end point depends on it.
        setUp();
    }

    @Override
    protected float getIndicatorSize() {
        return toPixels(8);
    }

    @Override
    public void drawFrame(Canvas canvas, float rotateDegrees) {
        // save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.rotate(90f + rotateDegrees, getCenterX(), getCenterY());
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    protected void setUp() {
        path.reset();
        path.moveTo(getCenterX(), getStartY());
        // The end y is the centre y times scale; for example, a centre of 50 with scale 0.8 ends
        // the line at 40.
        path.lineTo(getCenterX(), scale * getCenterY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getLineWidth());
        paint.setColor(getIndicatorColor());
    }
}
