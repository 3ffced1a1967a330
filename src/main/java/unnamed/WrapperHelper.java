package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Puts the context's resources in the language the user chose, so strings and the layout
 * direction follow it.
 */
public final class WrapperHelper {

    private WrapperHelper() {
    }

    /**
     * Applies the language code (for example "en" or "ta") to the context's resources; an empty
     * code leaves them as they are.
     */
    public static void setLocale(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
