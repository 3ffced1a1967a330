/*
 * Defines a message type with a flag word, a string, a format code, an item list and an extra
 * field, plus one default instance that the static block creates and passes to h1.z. parseFrom
 * hands the bytes and registry to h1.l together with that default instance and casts the result. B
 * serves numbered requests for the memo byte, an object array passed to h1.y, a new instance, a
 * builder or the default.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

import java.util.List;

public final class BarcodeDetectorOptions extends h1<BarcodeDetectorOptions, BarcodeDetectorOptionsBuilder> implements CaptureConfigProvider {
    static final BarcodeDetectorOptions DEFAULT_INSTANCE;
    private int bitFlags;
    private String value;
    /**
     * Starts at 2, a value B never writes, so it stays distinct from the 0 and 1 that request 2
     * stores.
     */
    private byte memoizedIsInitialized = 2;
    private int format;
    private Dependency items;
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 extra;

    static {
        BarcodeDetectorOptions barcodeDetectorOptions = new BarcodeDetectorOptions();
        DEFAULT_INSTANCE = barcodeDetectorOptions;
        h1.z(BarcodeDetectorOptions.class, barcodeDetectorOptions);
    }

    private BarcodeDetectorOptions() {
        Dependency dependency = h1.v();
        this.items = dependency;
        this.value = "";
        this.extra = com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0.p;
    }

    public static BarcodeDetectorOptions parseFrom(byte[] bytes, ExtensionLookup registry) {
        return (BarcodeDetectorOptions) h1.l(DEFAULT_INSTANCE, bytes, registry);
    }

    @Override
    protected final Object B(int methodToInvoke, Object arg0, Object arg1) {
        // Requests count from 1, so request 1 lands on case 0. Any number outside 1 to 6 falls
        // into the default branch shared with request 2, which stores 0 for a null arg0 and 1
        // otherwise.
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;
            case 1:
            default:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = new Object[] {"", "", BarcodeDetectionMessage.class, "", FieldVerifier.INSTANCE, "", ""};
                return h1.y(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new BarcodeDetectorOptions();
            case 4:
                return new BarcodeDetectorOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final List getItemsList() {
        return this.items;
    }
}
