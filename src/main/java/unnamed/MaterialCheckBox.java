/*
 * A check box that can tint its button from theme colors and can draw its button centered when it
 * has no text. The constructor passes the context through ThemeOverlayUtils.wrap, applies any
 * buttonTint attribute, and stores the two option flags. onAttachedToWindow applies the theme tint
 * when it was asked for and no tint is set. onDraw shifts the canvas and the background hotspot to
 * center the button.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MaterialCheckBox extends androidx.appcompat.widget.f {
  private static final int defStyleAttrRes = StyleIds.checkBoxDefault;
  /**
   * Enabled/checked combinations, in the same order as the colors array built in
   * getMaterialThemeColorsTintList.
   */
  private static final int[][] stateSets =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, // 0
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked}, // 1
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked}, // 2
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked} // 3
      };

  /**
   * Built on first use and then reused, so colors resolved from the theme at that moment stay for
   * the life of the view.
   */
  private ColorStateList materialThemeTintList;

  private boolean centerIfNoText;
  private boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, AttrIds.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The wrapped context is handed to the parent, and getContext then returns it, so the
    // attributes below are read from that context.
    super(ThemeOverlayUtils.wrap(context, attrs, defStyleAttr, defStyleAttrRes), attrs, defStyleAttr);
    context = getContext();

    TypedArray a =
        ThemeAttrUtils.obtainStyledAttributes(context, attrs, StyleableIds.MaterialCheckBox, defStyleAttr, defStyleAttrRes);

    int checkedState = StyleableIds.MaterialCheckBox_buttonTint;
    // The tint is set only when the attribute is present, which leaves the default tint otherwise.
    if (a.hasValue(checkedState)) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, ResourceUtils.getColorStateList(context, a, checkedState));
    }
    useMaterialThemeColors = a.getBoolean(StyleableIds.MaterialCheckBox_useMaterialThemeColors, false);
    // Centering is on unless the attribute turns it off, while theme colors are off unless the
    // attribute turns them on.
    centerIfNoText = a.getBoolean(StyleableIds.MaterialCheckBox_centerIfNoText, true);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeTintList == null) {
      int[][] stateSets = MaterialCheckBox.stateSets;
      int[] colors = new int[stateSets.length];
      int materialGrey100 = ThemeColorUtils.resolveViewColor(this, AttrIds.materialGrey100);
      int colorPrimary = ThemeColorUtils.resolveViewColor(this, AttrIds.colorPrimary);
      int materialGrey700 = ThemeColorUtils.resolveViewColor(this, AttrIds.materialGrey700);

      // The disabled states, indices 2 and 3, get the same blend, so being checked makes no visual
      // difference while the box is disabled.
      colors[0] = ThemeColorUtils.blendColors(colorPrimary, materialGrey100, 1f);
      colors[1] = ThemeColorUtils.blendColors(colorPrimary, materialGrey700, 0.54f);
      colors[2] = ThemeColorUtils.blendColors(colorPrimary, materialGrey700, 0.38f);
      colors[3] = ThemeColorUtils.blendColors(colorPrimary, materialGrey700, 0.38f);
      materialThemeTintList = new ColorStateList(stateSets, colors);
    }
    return materialThemeTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A tint already set, for example from buttonTint, takes priority over the theme colors at
    // attach time.
    if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Normal drawing happens whenever centering is off or there is text to show.
    if (!centerIfNoText || !TextUtils.isEmpty(getText())) {
      super.onDraw(canvas);
      return;
    }

    Drawable buttonDrawable =
        androidx.core.widget.CompoundButtonCompat.getButtonDrawable(this);
    if (buttonDrawable == null) {
      super.onDraw(canvas);
      return;
    }

    int direction = ViewLayoutUtils.isLayoutRtl(this) ? -1 : 1;
    // Half of the free width, negated for right-to-left layout. Example: width 100 and drawable
    // width 40 gives (100 − 40) / 2 = 30, or −30 in RTL.
    int buttonLeft = (getWidth() - buttonDrawable.getIntrinsicWidth()) / 2 * direction;

    // Saving and restoring the canvas keeps the translation from affecting anything drawn after
    // this view.
    int saveCount = canvas.save();
    // Translate the canvas to draw the button in the center when there is no text.
    canvas.translate(buttonLeft, 0);
    super.onDraw(canvas);
    canvas.restoreToCount(saveCount);

    // Move the background hotspot to the centered button.
    Drawable bg = getBackground();
    if (bg != null) {
      // The hotspot is shifted horizontally by the same offset as the canvas, so touch feedback
      // appears over the drawn button.
      Rect bounds = buttonDrawable.getBounds();
      androidx.core.graphics.drawable.DrawableCompat.setHotspotBounds(
          bg, bounds.left + buttonLeft, bounds.top, bounds.right + buttonLeft, bounds.bottom);
    }
  }

  /**
   * Nothing is invalidated here, so the change shows on the next draw.
   */
  public void setCenterIfNoTextEnabled(boolean centerIfNoTextEnabled) {
    this.centerIfNoText = centerIfNoTextEnabled;
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Turning the option off sets the tint to null, which also removes a tint that came from the
      // layout attributes.
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
