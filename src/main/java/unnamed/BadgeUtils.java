/*
 * Attaches, positions and detaches BadgeDrawable instances on anchor views, and converts between a
 * SparseArray of drawables and a BadgeStateArray of saved states. attachBadge sizes the badge
 * through updateBadgeBounds first, then hosts it either as the foreground of its custom parent or
 * in the anchor's overlay. detachBadge removes it from whichever host applies.
 * createBadgeDrawables and saveBadgeStates are inverse passes that keep every integer key and
 * reject null entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Utils class for {@link BadgeDrawable} related operations.
 */
public class BadgeUtils {

  /**
   * View overlays exist only from API 18, so below that level a badge must be hosted by a custom
   * parent layout.
   */
  public static final boolean IS_BELOW_API_18 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;

  public static void attachBadge(BadgeDrawable badgeDrawable, View anchorView, FrameLayout customBadgeParent) {
    // Bounds are set before the badge is hosted, so it is drawn at the anchor's position when it
    // first appears.
    updateBadgeBounds(badgeDrawable, anchorView, customBadgeParent);

    if (badgeDrawable.getCustomBadgeParent() != null) {
      badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
    } else {
      // Below API 18 there is no overlay to fall back on, so a badge without a custom parent is
      // rejected with IllegalArgumentException.
      if (IS_BELOW_API_18) {
        throw new IllegalArgumentException("Trying to reference null customBadgeParent");
      }
      anchorView.getOverlay().add(badgeDrawable);
    }
  }

  public static void updateBadgeBounds(BadgeDrawable badgeDrawable, View anchorView, FrameLayout customBadgeParent) {
    Rect rect = new Rect();
    // The anchor's drawing rect, in the anchor's own coordinates, becomes the badge's starting
    // bounds before updateBounds receives the anchor and parent.
    anchorView.getDrawingRect(rect);
    badgeDrawable.setBounds(rect);
    badgeDrawable.updateBounds(anchorView, customBadgeParent);
  }

  /**
   * Each edge is truncated by the int cast. Example: center (50, 20) with half sizes 10 and 5
   * gives left 40, top 15, right 60, bottom 25; a fractional edge such as 40.7 becomes 40.
   */
  public static void setRectFromCenter(Rect rect, float centerX, float centerY, float halfWidth, float halfHeight) {
    rect.set(
      (int) (centerX - halfWidth),
      (int) (centerY - halfHeight),
      (int) (centerX + halfWidth),
      (int) (centerY + halfHeight)
    );
  }

  public static void detachBadge(BadgeDrawable badgeDrawable, View anchorView) {
    // A null badge is a no-op, so callers may detach a badge that was never created.
    if (badgeDrawable == null) {
      return;
    }
    // The overlay is used only on API 18 or later with no custom parent; every other case clears
    // the custom parent's foreground.
    if (!IS_BELOW_API_18 && badgeDrawable.getCustomBadgeParent() == null) {
      anchorView.getOverlay().remove(badgeDrawable);
    } else {
      badgeDrawable.getCustomBadgeParent().setForeground(null);
    }
  }

  public static SparseArray<BadgeDrawable> createBadgeDrawables(Context context, BadgeStateArray badgeStates) {
    // The capacity is preset to the state count, and each key is copied unchanged, so every
    // drawable keeps the slot its state was saved under.
    SparseArray<BadgeDrawable> badgeDrawables = new SparseArray<>(badgeStates.size());
    for (int index = 0; index < badgeStates.size(); index++) {
      int key = badgeStates.keyAt(index);
      // Every value must be a BadgeDrawableStates.SavedState; any other type fails the cast with
      // ClassCastException, and a null entry aborts the whole restore.
      BadgeDrawableStates.SavedState badgeSavedState = (BadgeDrawableStates.SavedState) badgeStates.valueAt(index);
      if (badgeSavedState == null) {
        throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
      }
      badgeDrawables.put(key, BadgeDrawable.create(context, badgeSavedState));
    }
    return badgeDrawables;
  }

  public static BadgeStateArray saveBadgeStates(SparseArray<BadgeDrawable> badgeDrawables) {
    BadgeStateArray badgeStates = new BadgeStateArray();
    for (int index = 0; index < badgeDrawables.size(); index++) {
      int key = badgeDrawables.keyAt(index);
      BadgeDrawable badgeDrawable = badgeDrawables.valueAt(index);
      // A single null drawable rejects the whole save instead of silently skipping that key.
      if (badgeDrawable == null) {
        throw new IllegalArgumentException("badgeDrawable cannot be null");
      } else {
        badgeStates.put(key, badgeDrawable.getSavedState());
      }
    }
    return badgeStates;
  }
}
