/*
 * Bitmap transformation whose resize step calls rw4.e and whose cache identity is fixed: all
 * instances are equal, share one hash and feed the same bytes to the digest.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class FitCenterTransformation extends bm {
    /**
     * Encoded once with the charset in fs1.a, so b can update the digest without re-encoding.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(fs1.a);

    @Override
    protected Bitmap c(@NonNull yl bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return rw4.e(bitmapPool, bitmap, outWidth, outHeight);
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    public boolean equals(Object obj) {
        return obj instanceof FitCenterTransformation;
    }

    /**
     * A constant hash keeps hashCode consistent with equals, which treats all instances as equal.
     */
    public int hashCode() {
        return 1572326941;
    }
}
