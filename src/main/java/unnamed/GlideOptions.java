package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type; {@link GlideRequestManager} stores its options as this type.
 */
public final class GlideOptions extends RequestOptions {
}
