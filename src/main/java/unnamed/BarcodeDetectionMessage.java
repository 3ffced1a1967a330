/*
 * Holds one detection record: many optional sub-messages, a list of entries, enum-coded numbers
 * and bit flags, all read through getters that never return null for the sub-messages. The private
 * constructor means instances come only from DEFAULT_INSTANCE or from B, which h1 calls with an
 * operation code. Each has* method tests one bit of zze. setEntry copies the entry list before
 * writing to it. getModeNumber and getOutputMode report an enum number of 0 as 1.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

import java.util.List;

public final class BarcodeDetectionMessage extends h1 implements CaptureConfigProvider {
    /**
     * Built before the static block below runs, because that block registers this exact object
     * with h1.z.
     */
    static final BarcodeDetectionMessage DEFAULT_INSTANCE = new BarcodeDetectionMessage();
    /**
     * Presence bits read by the has* methods: 16 width, 32 format, 64 confidence, 128 preview, 256
     * bounds, 512 size, 1024 timestamp, 2048 rotation, 4096 height.
     */
    private int zze;
    private int zzf;
    private int zzi;
    private SizeInfo zzj;
    private SceneConfig zzk;
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.v zzl;
    private BarcodeOptions zzm;
    private AdditionalInfo zzn;
    private ExtraInfo zzo;
    private LocationInfo zzp;
    private DetailInfo zzq;
    private CropRegion zzr;
    private ExtensionInfo zzs;
    private double zzy;
    /**
     * Cached result of B's code-1 query. It starts at 2 and changes only when B's default branch
     * stores 0 or 1.
     */
    private byte zzA = 2;
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 zzg = com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0.p;
    private String zzh = "";
    MessageList zzt = h1.v();
    private IntegerList zzu = h1.u();
    private String zzv = "";
    private MessageList zzw = h1.v();
    private boolean zzx = true;
    /**
     * Field initializers run in textual order, so zzz takes zzg's value, k0.p. Moving this line
     * above zzg would leave it null.
     */
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 zzz = zzg;

    static {
        h1.z(BarcodeDetectionMessage.class, DEFAULT_INSTANCE);
    }

    private BarcodeDetectionMessage() {
    }

    /** Sets the entry at {@code index}, copying the list first if it is not modifiable. */
    static void setEntry(BarcodeDetectionMessage message, int index, ListEntry entry) {
        // Throws NullPointerException on a null entry before the list is touched.
        entry.getClass();
        MessageList zzt = message.zzt;
        // Copy-on-write: an unmodifiable list is replaced with h1.w's copy, and only then is the
        // slot set.
        if (!zzt.isModifiable()) {
            message.zzt = h1.w(zzt);
        }
        message.zzt.set(index, entry);
    }

    @Override
    protected final Object B(int n, Object object, Object object2) {
        // The operation code is shifted down by one, so n = 1 selects case 0. An n of 2, or any n
        // without a case, falls to default.
        switch (n - 1) {
            case 0: {
                return zzA;
            }
            case 2: {
                Object[] objects = {"", "", FormatVerifier.INSTANCE, "", "", "", TypeVerifier.INSTANCE, "", "", "", "", "", "",
                        "", ListEntry.class, "", "", ListEntry.class, "", "", "", "", "", "", "", ""};
                return h1.y(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new BarcodeDetectionMessage();
            }
            case 4: {
                return new ItemListBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                // Example: n = 2 with a null object stores 0, so a later n = 1 call returns 0
                // instead of 2.
                zzA = object == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public final int getPointsCount() {
        return this.zzt.size();
    }

    public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.v getBarcodeOptions() {
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.v v2 = this.zzl;
        // An unset sub-message reads as the type's default instance. The other sub-message getters
        // below follow the same rule.
        if (v2 == null) {
            return com.google.android.gms.internal.mlkit_vision_barcode_bundled.v.D();
        }
        return v2;
    }

    public final DetailInfo getDetailInfo() {
        DetailInfo detailInfo = this.zzq;
        if (detailInfo == null) {
            return DetailInfo.getDefaultInstance();
        }
        return detailInfo;
    }

    public final SizeInfo getSizeInfo() {
        SizeInfo sizeInfo = this.zzj;
        if (sizeInfo == null) {
            return SizeInfo.getDefaultInstance();
        }
        return sizeInfo;
    }

    public final CropRegion getCropRegion() {
        CropRegion cropRegion = this.zzr;
        if (cropRegion == null) {
            return CropRegion.getDefaultInstance();
        }
        return cropRegion;
    }

    public final SceneConfig getSceneConfig() {
        SceneConfig sceneConfig = this.zzk;
        if (sceneConfig == null) {
            return SceneConfig.getDefaultInstance();
        }
        return sceneConfig;
    }

    public final LocationInfo getLocation() {
        LocationInfo locationInfo = this.zzp;
        if (locationInfo == null) {
            return LocationInfo.getDefaultInstance();
        }
        return locationInfo;
    }

    public final BarcodeOptions getLabelInfo() {
        BarcodeOptions barcodeOptions = this.zzm;
        if (barcodeOptions == null) {
            return BarcodeOptions.getDefaultInstance();
        }
        return barcodeOptions;
    }

    public final ExtraInfo getExtraInfo() {
        ExtraInfo extraInfo = this.zzo;
        if (extraInfo == null) {
            return ExtraInfo.getDefaultInstance();
        }
        return extraInfo;
    }

    public final AdditionalInfo getAdditionalInfo() {
        AdditionalInfo additionalInfo = this.zzn;
        if (additionalInfo == null) {
            return AdditionalInfo.getDefaultInstance();
        }
        return additionalInfo;
    }

    public final int getModeNumber() {
        int n = ModeType.toNumber(this.zzi);
        // The raw number 0 is reported as 1, so callers never see 0 from this method.
        // getOutputMode does the same.
        if (n == 0) {
            return 1;
        }
        return n;
    }

    public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 getPayload() {
        return this.zzg;
    }

    public final String getRawValue() {
        return this.zzh;
    }

    public final List getPointsList() {
        return this.zzt;
    }

    public final boolean hasRotation() {
        boolean bl = (this.zze & 2048) != 0;
        return bl;
    }

    public final boolean hasWidth() {
        boolean bl = (this.zze & 16) != 0;
        return bl;
    }

    public final boolean hasHeight() {
        boolean bl = (this.zze & 4096) != 0;
        return bl;
    }

    public final boolean hasFormat() {
        boolean bl = (this.zze & 32) != 0;
        return bl;
    }

    public final boolean hasTimestamp() {
        boolean bl = (this.zze & 1024) != 0;
        return bl;
    }

    public final boolean hasConfidence() {
        boolean bl = (this.zze & 64) != 0;
        return bl;
    }

    public final boolean hasPreview() {
        boolean bl = (this.zze & 128) != 0;
        return bl;
    }

    public final boolean hasSize() {
        boolean bl = (this.zze & 512) != 0;
        return bl;
    }

    public final boolean hasBounds() {
        boolean bl = (this.zze & 256) != 0;
        return bl;
    }

    public final int getOutputMode() {
        int n = OutputModeType.toNumber(this.zzf);
        if (n == 0) {
            return 1;
        }
        return n;
    }
}
