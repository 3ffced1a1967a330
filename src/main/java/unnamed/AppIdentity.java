/*
 * Holds an app id and an app version, both empty by default, as a message type built on the base
 * class; one shared default instance is created in the static block and returned by
 * getDefaultInstance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class AppIdentity extends h1 implements CaptureConfigProvider {
    static final AppIdentity DEFAULT_INSTANCE;
    private int bitField;
    private byte memoizedIsInitialized = 2;
    private String appId = "";
    private String appVersion = "";

    static {
        AppIdentity data = new AppIdentity();
        DEFAULT_INSTANCE = data;
        h1.z(AppIdentity.class, data);
    }

    private AppIdentity() {
    }

    @Override
    protected final Object B(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] lst = {"", "", ""};
                return h1.y(DEFAULT_INSTANCE, "", lst);
            case 3:
                return new AppIdentity();
            case 4:
                return new MlkitBarcodeStub(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                byte b = arg1 == null ? (byte) 0 : (byte) 1;
                memoizedIsInitialized = b;
                return null;
        }
    }

    public static AppIdentity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }
}
