/*
 * Computes a SHA-1 digest of an installed package's signing certificate, and looks up a
 * MessageDigest by algorithm name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureUtil {
    @Deprecated
    public static byte[] getSha1Signature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = PackageWrappers.of(context).getPackageInfo(packageName, 64);
        // Only a package with exactly one signature is hashed. No signatures, several signatures,
        // or a digest that cannot be found all give null.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest messageDigest = getMessageDigest("SHA1");
            return messageDigest == null ? null : messageDigest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    public static MessageDigest getMessageDigest(String str) {
        // The lookup is attempted twice before giving up
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(str);
                if (messageDigest != null) {
                    return messageDigest;
                }
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        // Reached when both attempts fail or return null, so callers must handle a null digest.
        return null;
    }
}
