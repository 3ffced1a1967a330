package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of the platform's default typefaces (DEFAULT, SERIF, MONOSPACE, SANS_SERIF) with a
 * font from the app's assets, so every view that uses that default draws in the app's font.
 */
public final class FontsOverride {

    private static final String TAG = FontsOverride.class.getSimpleName();

    private FontsOverride() {
    }

    /**
     * Loads fontAssetName from the assets and puts it in the Typeface field named
     * staticTypefaceFieldName. A font that is not among the assets leaves the default as it is.
     */
    public static void overrideFont(Context context, String staticTypefaceFieldName,
                                    String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (Exception e) {
            Log.e(TAG, "overrideFont " + fontAssetName + ": " + e.getMessage());
        }
    }
}
