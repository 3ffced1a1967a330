/*
 * Draws a triangular pointer for an indicator view. The triangle is rotated to the requested angle
 * around the view centre and shaded with a vertical gradient that fades from the indicator colour
 * to transparent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

public class PointerIndicator extends BaseIndicatorView<PointerIndicator> {

	private Path path = new Path();

	public PointerIndicator(Context context) {
		super(context);
		createPath();
	}

	@Override
	public void drawIndicator(Canvas canvas, float degree) {
		canvas.save();
		// A 90-degree offset is added to every angle before rotating about the centre, and save
		// and restore keep the rotation from affecting later drawing.
		canvas.rotate(degree + 90, getCenterX(), getCenterY());
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	@Override
	protected float getDefaultHeight() {
		return dp(25);
	}

	@Override
	protected void createPath() {
		// A new Path is made on each call so the previous triangle is discarded rather than added
		// to.
		path = new Path();
		// The apex sits below the top and bottom offsets plus 5dp, and the base lies one indicator
		// size lower and spans twice that size in width.
		float indicatorHeight = getTopOffset() + getBottomOffset() + dp(5);
		path.moveTo(getCenterX(), indicatorHeight);
		path.lineTo(getCenterX() - getIndicatorSize(), indicatorHeight + getIndicatorSize());
		path.lineTo(getCenterX() + getIndicatorSize(), indicatorHeight + getIndicatorSize());

		//  gradient
		path.moveTo(0, 0);
		int high = getIndicatorColor();
		// Alpha 0 keeps the colour's RGB, so the gradient fades out instead of darkening toward
		// black.
		int argb = Color.argb(0, Color.red(high), Color.green(high), Color.blue(high));
		Shader shader =
				new LinearGradient(
						getCenterX(), indicatorHeight, getCenterX(),
						indicatorHeight + getIndicatorSize(), high, argb, Shader.TileMode.CLAMP);
		// The shader is set on the shared paint, so drawIndicator fills the path with this
		// gradient.
		paint.setShader(shader);
	}
}
