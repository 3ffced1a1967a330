/*
 * Full-size view that dims everything except a hole around an anchor view. The overlay is painted
 * once into a bitmap and reused on every draw. Layout marks it dirty, and the next draw rebuilds
 * it from the current sizes and window positions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.lantalio.productsfa.avl.R;

public class TooltipOverlayView extends View {
    private View anchorView;
    /**
     * Starts true so the first draw builds the bitmap.
     */
    private boolean dirty = true;
    private Bitmap overlayBitmap;
    private float padding;
    /**
     * A value of 1 cuts a rectangle; any other value cuts an oval.
     */
    private int shape;

    TooltipOverlayView(Context context, View anchorView, int shape, float padding) {
        super(context);
        this.anchorView = anchorView;
        this.padding = padding;
        this.shape = shape;
    }

    private void updateOverlay() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With no measured size nothing is built and dirty stays true, so the next draw tries
        // again.
        if (width > 0 && height > 0) {
            Bitmap bitmap = this.overlayBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                // Frees the old bitmap's pixels before the replacement is allocated.
                this.overlayBitmap.recycle();
            }
            this.overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.overlayBitmap);
            RectF rectF = new RectF(0.0f, 0.0f, (float) width, (float) height);
            Paint paint = new Paint(1);
            // Opaque black, then faded by the alpha read from resources.
            paint.setColor(-16777216);
            paint.setAntiAlias(true);
            paint.setAlpha(getResources().getInteger(R.integer.simpletooltip_overlay_alpha));
            canvas.drawRect(rectF, paint);
            paint.setColor(0);
            // cut the anchor's area out of the dimmed overlay
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            RectF rectInWindow = ViewUtils.getRectInWindow(this.anchorView);
            RectF rectInWindow2 = ViewUtils.getRectInWindow(this);
            // Anchor offset inside this view, taken from the two window rectangles. Example:
            // anchor left 100, overlay left 20, padding 8 and anchor width 50 give a hole from 72
            // to 138 horizontally.
            float f = rectInWindow.left - rectInWindow2.left;
            float f2 = rectInWindow.top - rectInWindow2.top;
            RectF rectF2 = new RectF(f - this.padding, f2 - this.padding, f + ((float) this.anchorView.getMeasuredWidth()) + this.padding, f2 + ((float) this.anchorView.getMeasuredHeight()) + this.padding);
            if (this.shape == 1) {
                canvas.drawRect(rectF2, paint);
            } else {
                canvas.drawOval(rectF2, paint);
            }
            this.dirty = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Bitmap bitmap;
        // Rebuilds when layout has marked the overlay dirty or the bitmap is missing or recycled.
        if (this.dirty || (bitmap = this.overlayBitmap) == null || bitmap.isRecycled()) {
            updateOverlay();
        }
        Bitmap bitmap2 = this.overlayBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            canvas.drawBitmap(this.overlayBitmap, 0.0f, 0.0f, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.dirty = true;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
