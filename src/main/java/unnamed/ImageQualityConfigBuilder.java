/*
 * Builds an ImageQualityConfig starting from its default instance. addItem and setItem each call
 * n() once if q_2 is set, clear q_2, then pass p and the value to a static accessor of
 * ImageQualityConfig. The constructor that takes a tag ignores its argument.
 */
package unnamed;

public final class ImageQualityConfigBuilder extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1 implements CaptureConfigProvider {
    private ImageQualityConfigBuilder() {
        super(ImageQualityConfig.DEFAULT_INSTANCE);
    }

    public final ImageQualityConfigBuilder addItem(com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 value) {
        if (q_2) {
            n();
            q_2 = false;
        }
        ImageQualityConfig.access$200((ImageQualityConfig) p, value);
        return this;
    }

    public final ImageQualityConfigBuilder setItem(com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 value) {
        if (q_2) {
            n();
            q_2 = false;
        }
        ImageQualityConfig.access$000((ImageQualityConfig) p, value);
        return this;
    }

    /* synthetic */ ImageQualityConfigBuilder(hm6 accessTag) {
        super(ImageQualityConfig.DEFAULT_INSTANCE);
    }
}
