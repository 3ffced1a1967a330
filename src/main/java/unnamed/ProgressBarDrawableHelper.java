/*
 * Turns a ProgressBar's styled drawables into tiled versions. applyStyle reads the indeterminate
 * and progress drawables from the style attributes and installs rewritten copies on the bar.
 * tileDrawable walks the drawable tree recursively, rebuilding layer lists, re-wrapping
 * DrawableHolder contents and replacing each bitmap with a rounded shape painted by a repeating
 * bitmap shader. tileAnimation applies the same rewrite to every frame of an AnimationDrawable,
 * and the first bitmap met during these rewrites is kept and returned by getTile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

class ProgressBarDrawableHelper {
    /**
     * Order matters: applyStyle reads index 0 as the indeterminate drawable and index 1 as the
     * progress drawable.
     */
    private static final int[] PROGRESS_ATTRS;
    /**
     * Set once, from the first BitmapDrawable tileDrawable reaches; later bitmaps do not replace
     * it.
     */
    private Bitmap tileBitmap;
    private final ProgressBar progressBar;

    static {
        PROGRESS_ATTRS = new int[] { android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable };
    }

    ProgressBarDrawableHelper(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private Shape createCornerShape() {
        // Eight values give each of the four corners an x and a y radius of 5.
        final float[] outerRadii = { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f };
        return new RoundRectShape(outerRadii, null, null);
    }

    /**
     * Non-animation drawables pass through unchanged; for an animation, each frame is tiled with
     * clipping on and keeps its duration, and the one-shot flag is copied.
     */
    private Drawable tileAnimation(final Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            final int numberOfFrames = animationDrawable.getNumberOfFrames();
            final AnimationDrawable animationDrawable2 = new AnimationDrawable();
            animationDrawable2.setOneShot(animationDrawable.isOneShot());
            for (int i = 0; i < numberOfFrames; ++i) {
                final Drawable tileDrawable = this.tileDrawable(animationDrawable.getFrame(i), true);
                // 10000 is the top of the Drawable level range, so clipped frames and the
                // animation show in full.
                tileDrawable.setLevel(10000);
                animationDrawable2.addFrame(tileDrawable, animationDrawable.getDuration(i));
            }
            animationDrawable2.setLevel(10000);
            return (Drawable)animationDrawable2;
        }
        return drawable;
    }

    Bitmap getTile() {
        return this.tileBitmap;
    }

    void applyStyle(final AttributeSet set, final int n) {
        final androidx.appcompat.widget.n0 attributes = androidx.appcompat.widget.n0.v(this.progressBar.getContext(), set, ProgressBarDrawableHelper.PROGRESS_ATTRS, n, 0);
        final Drawable indeterminateDrawable;
        // Either attribute may be absent; a null result leaves the bar's current drawable in
        // place.
        if ((indeterminateDrawable = attributes.h(0)) != null) {
            this.progressBar.setIndeterminateDrawable(this.tileAnimation(indeterminateDrawable));
        }
        final Drawable progressDrawable;
        if ((progressDrawable = attributes.h(1)) != null) {
            // The progress drawable's top level is rewritten without clipping; clipping is
            // switched on only for matching layers inside a LayerDrawable.
            this.progressBar.setProgressDrawable(this.tileDrawable(progressDrawable, false));
        }
        attributes.w();
    }

    /**
     * b asks for the tiled bitmap to be wrapped in a ClipDrawable. Types other than the three
     * handled, and a DrawableHolder with no inner drawable, come back unchanged.
     */
    Drawable tileDrawable(Drawable tileDrawable, final boolean b) {
        if (tileDrawable instanceof DrawableHolder) {
            final Drawable drawable = ((DrawableHolder)tileDrawable).getDrawable();
            if (drawable != null) {
                ((DrawableHolder)tileDrawable).setDrawable(this.tileDrawable(drawable, b));
                return tileDrawable;
            }
        }
        else if (tileDrawable instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable)tileDrawable;
            final int numberOfLayers = layerDrawable.getNumberOfLayers();
            final Drawable[] array = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; ++i) {
                final int id = layerDrawable.getId(i);
                boolean b2;
                // Only layers with one of these two ids are tiled with clipping; every other layer
                // gets false even when the caller passed true.
                if (id != 16908301 && id != 16908303) {
                    b2 = false;
                }
                else {
                    b2 = true;
                }
                array[i] = this.tileDrawable(layerDrawable.getDrawable(i), b2);
            }
            // The rewritten layers go into a new LayerDrawable, so ids are copied back for
            // findDrawableByLayerId lookups to keep working.
            final LayerDrawable layerDrawable2 = new LayerDrawable(array);
            for (int j = 0; j < numberOfLayers; ++j) {
                layerDrawable2.setId(j, layerDrawable.getId(j));
                // Gravity, size and inset setters exist on LayerDrawable only from API 23, so
                // older versions keep just the ids.
                if (Build.VERSION.SDK_INT >= 23) {
                    ProgressBarDrawableHelper.LayerCompat.copyLayerProperties(layerDrawable, layerDrawable2, j);
                }
            }
            return (Drawable)layerDrawable2;
        }
        else if (tileDrawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)tileDrawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            if (this.tileBitmap == null) {
                this.tileBitmap = bitmap;
            }
            final ShapeDrawable shapeDrawable = new ShapeDrawable(this.createCornerShape());
            tileDrawable = (Drawable)shapeDrawable;
            // Repeats along x and clamps along y, so the bitmap repeats across the bar's width
            // while its edge pixels extend vertically.
            final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader((Shader)bitmapShader);
            // Keeps any color filter the source bitmap's paint carried.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return (Drawable)(b ? new ClipDrawable((Drawable)shapeDrawable, 3, 1) : shapeDrawable);
        }
        return tileDrawable;
    }

    /**
     * Separate holder so the API 23 LayerDrawable methods are referenced only from code reached
     * after the SDK check.
     */
    private static class LayerCompat {
        public static void copyLayerProperties(final LayerDrawable layerDrawable, final LayerDrawable layerDrawable2, final int n) {
            layerDrawable2.setLayerGravity(n, layerDrawable.getLayerGravity(n));
            layerDrawable2.setLayerWidth(n, layerDrawable.getLayerWidth(n));
            layerDrawable2.setLayerHeight(n, layerDrawable.getLayerHeight(n));
            layerDrawable2.setLayerInsetLeft(n, layerDrawable.getLayerInsetLeft(n));
            layerDrawable2.setLayerInsetRight(n, layerDrawable.getLayerInsetRight(n));
            layerDrawable2.setLayerInsetTop(n, layerDrawable.getLayerInsetTop(n));
            layerDrawable2.setLayerInsetBottom(n, layerDrawable.getLayerInsetBottom(n));
            layerDrawable2.setLayerInsetStart(n, layerDrawable.getLayerInsetStart(n));
            layerDrawable2.setLayerInsetEnd(n, layerDrawable.getLayerInsetEnd(n));
        }
    }
}
