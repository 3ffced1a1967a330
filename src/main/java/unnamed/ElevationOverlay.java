package unnamed;

import android.content.Context;
import android.graphics.Color;

/** A utility class to draw elevation overlays over surfaces. */
public class ElevationOverlay {

  /**
   * Evaluates to 5, used as the alpha, out of 255, given to backgroundColor when it is composited.
   */
  private static final int ELEVATION_THRESHOLD = Math.round(5.1f);

  /** Indicates whether elevation overlays are enabled or not. */
  private final boolean enabled;

  /** The color used to overlay surfaces in order to indicate their elevation. */
  private final int overlayColor;

  /** A color composited at low alpha over elevated surfaces; ignored when 0. */
  private final int backgroundColor;

  /** The surface color; only colors equal to it, ignoring alpha, get an overlay. */
  private final int fullAlpha;

  /** The display density used to calculate overlay alpha. */
  private final float displayDensity;

  /** Creates a new {@link ElevationOverlay} instance using values from the given context. */
  public ElevationOverlay(Context context) {
    this(
        ThemeAttributes.resolveBoolean(context, AttrIds.elevationOverlayEnabled, false),
        ThemeColorUtils.resolveColorAttr(context, AttrIds.elevationOverlayColor, 0),
        ThemeColorUtils.resolveColorAttr(context, AttrIds.elevationOverlayAccentColor, 0),
        ThemeColorUtils.resolveColorAttr(context, AttrIds.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlay(
      boolean enabled,
      int overlayColor,
      int backgroundColor,
      int fullAlpha,
      float displayDensity) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.backgroundColor = backgroundColor;
    this.fullAlpha = fullAlpha;
    this.displayDensity = displayDensity;
  }

  /**
   * Determines whether the base {@code color} will need an elevation overlay.
   *
   * @param color the original base color.
   * @return true if the color, made fully opaque, equals the surface color.
   */
  private boolean isFullyOpaque(int color) {
    // Only the RGB part of color is compared; if fullAlpha is not itself opaque, no color ever
    // matches.
    return ColorHelper.withAlpha(color, 255) == fullAlpha;
  }

  /**
   * Calculates the alpha of the overlay surface color for the specified {@code elevation}.
   *
   * @return The alpha value for the color to draw surfaces with depending on their elevation.
   */
  public float calculateOverlayAlpha(float elevation) {
    // A zero or negative density or elevation gives no overlay, which also avoids dividing by
    // zero.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }
    float dp = elevation / displayDensity; // Convert to dp.
    // Example: 8px at density 2 is 4dp, log1p(4) is about 1.61, giving (7.24 + 2) / 100 ≈ 0.092;
    // any positive elevation yields just over 0.02.
    return Math.min(((4.5f * (float) Math.log1p(dp)) + 2) / 100, 1f);
  }

  /**
   * Composites {@code color} and an elevation overlay of {@code overlayColor} with an alpha
   * calculated from {@code elevation}.
   *
   * @param color the base color.
   * @param elevation the elevation in pixels used to calculate the overlay alpha.
   * @return the composite color, keeping the alpha of {@code color}.
   */
  public int compositeOverlay(int color, float elevation) {
    final float overlayAlphaFraction = calculateOverlayAlpha(elevation);
    // Saved so the result can be returned with the caller's original alpha.
    final int colorAlpha = Color.alpha(color);

    // For compositing, first make the color fully opaque.
    color = ColorHelper.withAlpha(color, 255);

    final int compositeColor =
        ThemeColorUtils.blendColors(color, overlayColor, overlayAlphaFraction);

    // The background is added only when there is some overlay and backgroundColor is set.
    if (overlayAlphaFraction > 0.0f && backgroundColor != Color.TRANSPARENT) {
      // If the surface has some elevation, also composite the background color over it.
      return ColorHelper.withAlpha(
          ThemeColorUtils.compositeColors(
              compositeColor, ColorHelper.withAlpha(backgroundColor, ELEVATION_THRESHOLD)),
          colorAlpha);
    } else {
      return ColorHelper.withAlpha(compositeColor, colorAlpha);
    }
  }

  /**
   * Returns {@code color} with the {@code overlayColor} overlay having an alpha set based on {@code
   * elevation}, if overlays are enabled and {@code color} is the surface color.
   *
   * @param color the base color to apply the overlay color to.
   * @param elevation the elevation in pixels indicating how high the view is above the screen, used
   *     to calculate the alpha fraction of {@code overlayColor}.
   * @return the final composite color.
   */
  public int applyOverlay(int color, float elevation) {
    // Colors are returned unchanged when overlays are disabled or the color does not match the
    // surface color.
    if (enabled && isFullyOpaque(color)) {
      return compositeOverlay(color, elevation);
    }
    return color;
  }

  /**
   * Returns the surface color with the {@code overlayColor} overlay having an alpha set based on
   * the {@code elevation}.
   *
   * @param elevation the elevation in pixels indicating how high the view is above the screen, used
   *     to calculate the alpha fraction of {@code overlayColor}.
   * @return the final overlay color.
   */
  public int overlayForElevation(float elevation) {
    // Passing the surface color itself means it always matches when that color is opaque.
    return applyOverlay(fullAlpha, elevation);
  }

  public boolean isEnabled() {
    return enabled;
  }
}
