/*
 * Holds a configuration of two strings, two k0 values, four floats and an int, with zze recording
 * which k0 fields were set. The static block builds one default instance and registers it through
 * h1.z. newBuilder casts DEFAULT_INSTANCE.f() to a builder, and B returns the default, a new
 * instance or a builder by index.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class ImageQualityConfig extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1 implements unnamed.CaptureConfigProvider {
    static final unnamed.ImageQualityConfig DEFAULT_INSTANCE;
    /**
     * Bit set of assigned fields: setFirstBytes ORs in 2 and setSecondBytes ORs in 8, so after
     * both calls it reads 10.
     */
    int zze;
    private java.lang.String zzf = "";
    com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 zzg;
    private java.lang.String zzh;
    com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 zzi;
    private float zzj;
    private float zzk;
    private float zzl;
    private float zzm;
    private int zzn;

    static {
        unnamed.ImageQualityConfig imageQualityConfig = new unnamed.ImageQualityConfig();
        DEFAULT_INSTANCE = imageQualityConfig;
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1.z(unnamed.ImageQualityConfig.class, imageQualityConfig);
    }

    private ImageQualityConfig() {
        // Both byte fields start as the shared k0.p value; the floats default to 0.25, 0.25, 0.5
        // and 0.85, and zzn to 1.
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 emptyBytes = com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0.p;
        this.zzg = emptyBytes;
        this.zzh = "";
        this.zzi = emptyBytes;
        this.zzj = 0.25f;
        this.zzk = 0.25f;
        this.zzl = 0.5f;
        this.zzm = 0.85f;
        this.zzn = 1;
    }

    public static unnamed.ImageQualityConfigBuilder newBuilder() {
        return (ImageQualityConfigBuilder) DEFAULT_INSTANCE.f();
    }

    static void setFirstBytes(unnamed.ImageQualityConfig message, com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 value) {
        // Throws NullPointerException on a null value before any field or bit changes.
        value.getClass();
        message.zze |= 2;
        message.zzg = value;
    }

    static void setSecondBytes(unnamed.ImageQualityConfig message, com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 value) {
        value.getClass();
        message.zze |= 8;
        message.zzi = value;
    }

    // Dispatches the generated message operations by their index.
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1
    protected final Object B(int i, Object obj, Object obj2) {
        // Shifts the index so that 1 maps to case 0: 1 yields byte 1, 4 a fresh instance, 5 a
        // builder, 6 the default instance, and any other index null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return h1.y(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new unnamed.ImageQualityConfig();
            case 4:
                return new unnamed.ImageQualityConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
