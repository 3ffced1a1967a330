/*
 * Helpers that read this app's version code as a string and turn a Locale into a hyphen-joined
 * tag. On Lollipop and later the platform's own tag method is used; older releases build the tag
 * by hand from language, country and variant.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

public class CommonUtils {

    private static final TagLogger logger = new TagLogger("CommonUtils", "");

    public static String getAppVersionCode(Context context) {
        // Stays empty when the package manager cannot find this app's own package name; the
        // exception is only logged.
        String versionCode = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.log("CommonUtils", "Exception thrown when trying to get app version " + e
                    .toString());
        }
        return versionCode;
    }

    public static String localeToString(Locale locale) {
        if (PlatformVersion.isAtLeastLollipop()) {
            return locale.toLanguageTag();
        }
        // Pre-Lollipop fallback: language en, country US and no variant gives en-US. Each empty
        // part is skipped along with its hyphen.
        StringBuilder result = new StringBuilder(locale.getLanguage());

        if (!TextUtils.isEmpty(locale.getCountry())) {
            result.append("-").append(locale.getCountry());
        }

        if (!TextUtils.isEmpty(locale.getVariant())) {
            result.append("-").append(locale.getVariant());
        }

        return result.toString();
    }
}
