/*
 * Works out once, at class load, a mutable-flag value for PendingIntent. It holds
 * PendingIntent.FLAG_MUTABLE on API 31 and later, and on API 30 builds whose codename is a single
 * letter from S to Z; every other build gets 0.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentHelper {

  public static final int flagMutable;

  static {
    int sdkInt = Build.VERSION.SDK_INT;
    int flag = PendingIntent.FLAG_MUTABLE;
    if (sdkInt < 31) {
      // On API 30 only the codename decides, so release builds of that level fall to 0.
      if (sdkInt >= 30) {
        // Preview builds of API 31 and later report a single-letter codename from S to Z.
        String codename = Build.VERSION.CODENAME;
        if (codename.length() != 1 || codename.charAt(0) < 'S' || codename.charAt(0) > 'Z') {
          flag = 0;
        }
      } else {
        flag = 0;
      }
    }
    flagMutable = flag;
  }

  public static PendingIntent getBroadcast(
      Context context, int requestCode, Intent intent, int flags) {
    // flagMutable is not added here; callers must OR it into flags themselves.
    return PendingIntent.getBroadcast(context, requestCode, intent, flags);
  }
}
