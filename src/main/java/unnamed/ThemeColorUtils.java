package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Utility class for resolving colors from the current theme and blending them.
 */
public class ThemeColorUtils {

    // ==================== BASIC METHODS ====================

    /**
     * Resolve color attribute from theme
     * @param context Context
     * @param attrResId Attribute resource ID (e.g., android.R.attr.colorPrimary)
     * @param defaultValue Value returned when the attribute cannot be resolved
     * @return Color value
     */
    public static int getColor(Context context, int attrResId, int defaultValue) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attrResId);
        // An unresolved attribute yields defaultValue; otherwise the raw data field is returned as
        // is.
        return typedValue != null ? typedValue.data : defaultValue;
    }

    /**
     * Resolve color attribute from theme
     * @param context Context
     * @param resId Attribute resource ID
     * @param colorName Name handed to the resolver
     * @return Color value
     */
    public static int getColorFromName(Context context, int resId, String colorName) {
        return ThemeAttributes.resolveColor(context, resId, colorName);
    }

    /**
     * Resolve color attribute from view
     */
    public static int getViewColor(View view, int attrResId) {
        return ThemeAttributes.resolveViewColor(view, attrResId);
    }

    /**
     * Resolve color attribute from view with default
     */
    public static int getViewColor(View view, int attrResId, int defaultValue) {
        return getColor(view.getContext(), attrResId, defaultValue);
    }

    // ==================== UTILITY FUNCTIONS ====================

    /**
     * Check if color is light (for choosing contrasting text)
     */
    public static boolean isColorLight(int color) {
        // Only the exact value 0 counts as transparent here; other fully transparent colors still
        // go through the luminance test.
        if (color == Color.TRANSPARENT) return false;
        // The threshold is strict, so a luminance of exactly 0.5 counts as dark.
        return ColorMath.luminance(color) > 0.5;
    }

    /**
     * Scale the color's own alpha by alpha / 255
     */
    public static int withAlpha(int color, int alpha) {
        // Integer division truncates: color alpha 200 with alpha 128 gives 128 * 200 / 255 = 100.
        return ColorMath.setAlpha(color, (alpha * Color.alpha(color)) / 255);
    }

    /**
     * Composite the overlay color on top of the background color
     */
    public static int compositeColors(int background, int overlay) {
        // ColorMath.composite takes the overlay first and the background second.
        return ColorMath.composite(overlay, background);
    }

    /**
     * Composite the overlay, with its alpha scaled by the given factor, on top of the base color
     */
    public static int blendColors(int base, int overlay, float alpha) {
        // The scaled alpha is rounded: overlay alpha 255 with factor 0.5 gives 128.
        int effectiveAlpha = Math.round(Color.alpha(overlay) * alpha);
        int blended = ColorMath.setAlpha(overlay, effectiveAlpha);
        return compositeColors(base, blended);
    }

    /**
     * Get layered surface colors from theme
     */
    public static int getLayeredColor(View view, int baseAttr, int overlayAttr, float alpha) {
        int base = getViewColor(view, baseAttr);
        int overlay = getViewColor(view, overlayAttr);
        return blendColors(base, overlay, alpha);
    }
}
