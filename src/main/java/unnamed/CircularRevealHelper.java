/*
 * Draws a view's content limited to a circle around a reveal center, with an optional scrim color
 * and an optional drawable centered on that point. The host view implements RevealView and
 * forwards its drawing to draw. setRevealInfo stores the circle, and for the clip-path strategy
 * rebuilds clipPath before invalidating. With the bitmap-shader strategy the circle appears only
 * after buildBitmapShader sets cacheReady, and destroyBitmapShader undoes that. A null reveal or
 * one stored as unbounded draws the content whole.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class CircularRevealHelper {
    // Drawing strategy chosen by API level: 0 = bitmap shader, 1 = clip path, 2 = direct draw
    public static int strategy;
    private boolean buildingCache;
    private boolean cacheReady;
    private final RevealView callback;
    private final Path clipPath;
    private final Paint bitmapPaint;
    private final Paint scrimPaint;
    private Drawable revealDrawable;
    private CircularReveal.RevealInfo revealInfo;
    private final View view;

    static {
        // Fixed once per process: API 21 and up draw directly, 18 to 20 clip to a path, and older
        // levels paint through a bitmap shader.
        int t = Build.VERSION.SDK_INT;

        if (t >= 21) {
            strategy = 2;
        } else if (t >= 18) {
            strategy = 1;
        } else {
            strategy = 0;
        }
    }

    /**
     * The callback is cast to View, so it must be one. setWillNotDraw(false) makes the view run
     * its draw pass even without a background.
     */
    public CircularRevealHelper(RevealView callback) {
        this.callback = callback;
        this.view = (View) callback;
        this.view.setWillNotDraw(false);
        this.clipPath = new Path();
        this.bitmapPaint = new Paint(7);
        this.scrimPaint = new Paint(1);
        // Color 0 has zero alpha, so hasScrim stays false until setScrimColor supplies a visible
        // color.
        this.scrimPaint.setColor(0);
    }

    /**
     * Centers the drawable's bounds on the reveal center: 40 by 20 bounds at (100, 50) are drawn
     * from (80, 40). It then translates back so later drawing is not shifted.
     */
    private void drawReveal(Canvas canvas) {

        if (shouldDrawDrawable()) {
            Rect t = this.revealDrawable.getBounds();
            float revealOffsetX = revealInfo.centerX - t.width() / 2.0f;
            float revealOffsetY = revealInfo.centerY - t.height() / 2.0f;
            canvas.translate(revealOffsetX, revealOffsetY);
            this.revealDrawable.draw(canvas);
            canvas.translate(-revealOffsetX, -revealOffsetY);
        }
    }

    /**
     * The radius needed to cover the whole view from the reveal center, measured to the furthest
     * corner.
     */
    private float maxRadius(CircularReveal.RevealInfo revealInfo) {
        return MathHelper.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, 0.0f, 0.0f, this.view.getWidth(), this.view.getHeight());
    }

    /**
     * Only the clip-path strategy keeps a path, and rewind empties it before the new circle is
     * added. The view is invalidated for every strategy so the next draw uses the new circle.
     */
    private void updatePath() {
        if (strategy == 1) {
            this.clipPath.rewind();
            if (this.revealInfo != null) {
                this.clipPath.addCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, Path.Direction.CW);
            }
        }

        this.view.invalidate();
    }

    /**
     * A null reveal or an unbounded radius means no circle is applied. The bitmap strategy also
     * needs cacheReady, which buildBitmapShader sets.
     */
    private boolean isRevealActive() {
        boolean empty = this.revealInfo == null || this.revealInfo.hasUnboundedRadius();

        if (strategy == 0) {
            return !empty && this.cacheReady;
        }
        return !empty;
    }

    private boolean shouldDrawDrawable() {
        return !this.buildingCache && this.revealDrawable != null && this.revealInfo != null;
    }

    /**
     * False while buildBitmapShader is capturing the view, and whenever the scrim color is fully
     * transparent.
     */
    private boolean hasScrim() {
        return !this.buildingCache && Color.alpha(this.scrimPaint.getColor()) != 0;
    }

    /**
     * Sets buildingCache around the capture so a draw during it skips the scrim and drawable. If
     * no drawing cache is available, it renders the view into a new bitmap of the view's size. At
     * zero width or height no shader is set, yet cacheReady still becomes true.
     */
    public void buildBitmapShader() {
        if (strategy == 0) {
            this.buildingCache = true;
            this.cacheReady = false;
            this.view.buildDrawingCache();
            Bitmap bitmap = this.view.getDrawingCache();

            if (bitmap == null && this.view.getWidth() != 0 && this.view.getHeight() != 0) {
                bitmap = Bitmap.createBitmap(this.view.getWidth(), this.view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                this.view.draw(canvas);
            }

            if (bitmap != null) {
                this.bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            this.buildingCache = false;
            this.cacheReady = true;
        }
    }

    /**
     * Drops the shader and the cache flag, so draw falls back to plain content, then invalidates.
     */
    public void destroyBitmapShader() {
        if (strategy == 0) {
            this.cacheReady = false;
            this.view.destroyDrawingCache();
            this.bitmapPaint.setShader((Shader) null);
            this.view.invalidate();
        }
    }

    /**
     * The bitmap strategy paints the circle from the captured bitmap and keeps the scrim inside
     * it. The clip strategy draws live content and a full-view scrim, both cut to the circle by
     * the clip, while the direct strategy draws them unclipped. The drawable is always drawn last,
     * on top.
     */
    public void draw(Canvas canvas) {
        if (this.isRevealActive()) {
            switch (strategy) {
                case 0:
                    canvas.drawCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, this.bitmapPaint);

                    if (this.hasScrim()) {
                        canvas.drawCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, this.scrimPaint);
                    }
                    break;
                case 1:
                    // Restoring to this count removes the clip, so drawReveal and later drawing
                    // are not confined to the circle.
                    int sc = canvas.save();
                    canvas.clipPath(this.clipPath);
                    this.callback.drawContent(canvas);
                    if (this.hasScrim()) {
                        canvas.drawRect(0.0f, 0.0f, (float) this.view.getWidth(), (float) this.view.getHeight(), this.scrimPaint);
                    }
                    canvas.restoreToCount(sc);
                    break;
                case 2:
                    this.callback.drawContent(canvas);
                    if (this.hasScrim()) {
                        canvas.drawRect(0.0f, 0.0f, (float) this.view.getWidth(), (float) this.view.getHeight(), this.scrimPaint);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unsupported strategy " + strategy);
            }
        } else {
            this.callback.drawContent(canvas);

            if (this.hasScrim()) {
                canvas.drawRect(0.0f, 0.0f, (float) this.view.getWidth(), (float) this.view.getHeight(), this.scrimPaint);
            }
        }
        this.drawReveal(canvas);
    }

    public Drawable getDrawable() {
        return this.revealDrawable;
    }

    public int getScrimColor() {
        return this.scrimPaint.getColor();
    }

    /**
     * Returns a copy, so changes to it don't reach the stored state, and an unbounded radius is
     * replaced with the real corner distance.
     */
    public CircularReveal.RevealInfo getRevealInfo() {
        if (this.revealInfo == null) {
            return null;
        } else {
            CircularReveal.RevealInfo revealInfo = new CircularReveal.RevealInfo(this.revealInfo);

            if (revealInfo.hasUnboundedRadius()) {
                revealInfo.radius = maxRadius(revealInfo);
            }
            return revealInfo;
        }
    }

    /**
     * Opaque only when the content is opaque and no reveal is active.
     */
    public boolean isOpaque() {
        return this.callback.isContentOpaque() && !this.isRevealActive();
    }

    public void setDrawable(Drawable drawable) {
        this.revealDrawable = drawable;
        this.view.invalidate();
    }

    public void setScrimColor(int color) {
        this.scrimPaint.setColor(color);
        this.view.invalidate();
    }

    /**
     * Copies the values into a reused object rather than keeping the argument. A radius that
     * MathHelper.reachesWithin matches to the corner distance, with tolerance 0.0001, is stored as
     * Float.MAX_VALUE. A null argument clears the reveal, and updatePath then empties the clip
     * path.
     */
    public void setRevealInfo(CircularReveal.RevealInfo revealInfo) {
        if (revealInfo == null) {
            this.revealInfo = null;
        } else {
            if (this.revealInfo == null) {
                this.revealInfo = new CircularReveal.RevealInfo(revealInfo);
            } else {
                this.revealInfo.set(revealInfo);
            }

            // a radius that reaches the furthest corner is stored as unbounded
            if (MathHelper.reachesWithin(revealInfo.radius, this.maxRadius(revealInfo), 0.0001f)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }
        updatePath();
    }

    /**
     * draw calls drawContent for the view's normal drawing, and isContentOpaque feeds isOpaque.
     */
    public interface RevealView {
        void drawContent(Canvas canvas);

        boolean isContentOpaque();
    }
}
