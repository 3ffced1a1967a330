/*
 * Answers questions about a context's screen and resources, such as a size bucket from the
 * configuration's dp sizes, a layout width capped on non-tablets, and whether a soft menu key is
 * needed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.ViewConfiguration;

public class ScreenInfo {
	private Context context;
	private ScreenInfo(Context context) {
		this.context = context;
	}

	public static ScreenInfo from(Context context) {
		return new ScreenInfo(context);
	}

	public boolean isLegacyTargetSdk() {
		// Apps targeting an SDK version below 14 count as legacy.
		return (context.getApplicationInfo().targetSdkVersion < 14);
	}

	public int getHalfScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels / 2;
	}

	public int getScreenSizeBucket() {
		Configuration config = context.getResources().getConfiguration();
		int size = 0;
		int screenWidthDp = config.screenWidthDp;
		int screenHeightDp = config.screenHeightDp;
		int smallestScreenWidthDp = config.smallestScreenWidthDp;
		// Any device whose smallest width or current width exceeds 600dp lands in bucket 5. For
		// example, a width of 800dp gives 5.
		if (smallestScreenWidthDp <= 600 && screenWidthDp <= 600
				&& (screenWidthDp <= 960 || screenHeightDp <= 720)
				&& (screenWidthDp <= 720 || screenHeightDp <= 960)) {
			// Within the small range, a width of at least 500dp gives 4, at least 360dp gives 3
			// and anything else gives 2. For example, 411×731dp gives 3 and 320dp wide gives 2.
			if (screenWidthDp >= 500 || (screenWidthDp > 640 && screenHeightDp > 480)
					|| (screenWidthDp > 480 && screenHeightDp > 640)) {
				size = 4;
			} else if (screenWidthDp >= 360) {
				size = 3;
			} else {
				size = 2;
			}
		} else {
			size = 5;
		}

		return size;
	}

	public int getDimenPx() {
		return context.getResources().getDimensionPixelSize(Dimens.dimenSize);
	}

	public int getLayoutMaxWidth() {
		TypedArray array = context.obtainStyledAttributes(null,
				Styleables.layoutAttrs,
				Attrs.layoutStyle, 0);
		// Reads the styled layout dimension, falling back to 0 when it is not set.
		int maxSize = array.getLayoutDimension(Styleables.layoutAttrs_dimension, 0);
		Resources resources = context.getResources();
		// Non-tablets are capped at the maxLayoutSize dimension, while tablets keep the styled
		// value.
		if (!isTablet()) {
			maxSize = Math.min(maxSize, resources.getDimensionPixelSize(Dimens.maxLayoutSize));
		}
		// Recycling happens after the array has been read, since a recycled TypedArray must not be
		// used again.
		array.recycle();
		return maxSize;
	}

	public boolean isTablet() {
		return context.getResources().getBoolean(Bools.isTablet);
	}

	@SuppressWarnings("deprecation")
	public boolean needsSoftMenuKey() {
		// From API 19 the answer is always true, and older versions check for a hardware menu key.
		if (Build.VERSION.SDK_INT >= 19) {
			return true;

		} else {
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}
}
