/*
 * Message type extending h1 that holds two strings and an int read as a format. Its constructor is
 * private, so instances come from the static DEFAULT_INSTANCE or from the operation switch in B.
 * getFormat maps the stored number through FormatValues and returns 1 whenever that mapping gives
 * 0.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class BarcodeOptions extends h1 implements CaptureConfigProvider {
    static final BarcodeOptions DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new BarcodeOptions();
        h1.z(BarcodeOptions.class, DEFAULT_INSTANCE);
    }

    private int zze;
    private int zzg;
    private boolean zzi;
    /**
     * Starts at 2, which differs from the 0 and 1 that B stores, so B(1, …) returns 2 until some
     * other operation sets it.
     */
    private byte memoizedIsInitialized = 2;
    private String zzf = "";
    private String zzh = "";

    private BarcodeOptions() {
    }

    @Override
    protected final Object B(int methodToInvoke, Object arg0, Object arg1) {
        // Operation numbers are shifted down by one: 1 reads memoizedIsInitialized, 3 passes the
        // field table to h1.y, 4 makes an empty instance, 5 makes a builder and 6 returns
        // DEFAULT_INSTANCE.
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;

            case 2:

                Object[] objects = new Object[6];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = FormatVerifier.INSTANCE;
                objects[4] = "";
                objects[5] = "";
                return h1.y(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new BarcodeOptions();

            case 4:
                return new BarcodeOptionsBuilder(null);

            case 5:
                return DEFAULT_INSTANCE;

        }
        // Any operation without a case, such as 2, stores 0 when arg0 is null and 1 otherwise,
        // then returns null. For example, B(2, null, null) makes a later B(1, …) return 0.
        memoizedIsInitialized = (arg0 == null) ? (byte) 0 : (byte) 1;
        return null;
    }

    public static BarcodeOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getValueB() {
        return zzh;
    }

    public final String getValueA() {
        return zzf;
    }

    public final int getFormat() {
        int format = FormatValues.fromNumber(zzg);
        return format == 0 ? 1 : format;
    }
}
