package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Makes the token that identifies the user to a partner site opened from the app.
 */
public final class TokenHelper {

    private TokenHelper() {
    }

    /**
     * Returns {@code value} as URL-safe Base64 without padding or line breaks, so it can travel
     * as a query parameter.
     */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
