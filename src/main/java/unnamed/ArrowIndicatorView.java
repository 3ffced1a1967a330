/*
 * Paints a four-point arrow path with a_5, rotated by the given angle plus 90 degrees about (d(),
 * e()); s() rebuilds the path and colour on construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

public class ArrowIndicatorView extends dn1<ArrowIndicatorView> {
    private Path path = new Path();

    public ArrowIndicatorView(Context context) {
        super(context);
        s();
    }

    @Override
    protected float f() {
        return b(12.0f);
    }

    @Override
    public void c(Canvas canvas, float f) {
        canvas.save();
        canvas.rotate(f + 90.0f, d(), e());
        canvas.drawPath(path, a_5);
        canvas.restore();
    }

    @Override
    protected void s() {
        path.reset();
        path.moveTo(d(), i());
        // The path starts at (d(), i()), drops half of k() to baseY, then goes h() out to each
        // side and h() below baseY; with i() = 0, k() = 10, h() = 4 the points are (x,0), (x-4,5),
        // (x,9), (x+4,5).
        float baseY = (k() * 0.5f) + i();
        path.lineTo(d() - h(), baseY);
        path.lineTo(d(), baseY + h());
        path.lineTo(d() + h(), baseY);
        a_5.setColor(g());
    }
}
