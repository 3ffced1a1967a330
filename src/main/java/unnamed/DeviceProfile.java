/*
 * Immutable record of device and app attributes read once from a DeviceProfileBuilder. The
 * constructor copies eleven values through the builder's static accessors, and each getter returns
 * one stored field as is, tagged with a ProtoField number.
 */
package unnamed;

public final class DeviceProfile {
    private final String emulator;
    private final String locale;
    /**
     * Boolean and Integer fields are boxed, so an unset value can be carried as null and callers
     * that unbox them must check first.
     */
    private final Boolean networkType;
    private final String optIn;
    private final Integer osVersion;
    private final Boolean packageName;
    private final Boolean region;
    /**
     * The list reference from the builder is stored here without copying.
     */
    private final ImmutableList2 sdkLevel;
    private final String screenDensity;
    private final String tabletMode;
    private final Integer apiLevel;

    /**
     * Only the first argument is read; each field is assigned exactly once here, which lets all of
     * them be final.
     */
    DeviceProfile(DeviceProfileBuilder deviceLocale, BuilderAccessMarker deviceProfileData) {
        this.locale = DeviceProfileBuilder.accessLocale(deviceLocale);
        this.optIn = DeviceProfileBuilder.accessOptIn(deviceLocale);
        this.emulator = DeviceProfileBuilder.accessEmulator(deviceLocale);
        this.tabletMode = DeviceProfileBuilder.accessTabletMode(deviceLocale);
        this.sdkLevel = DeviceProfileBuilder.accessSdkLevel(deviceLocale);
        this.screenDensity = DeviceProfileBuilder.accessScreenDensity(deviceLocale);
        this.networkType = DeviceProfileBuilder.accessNetworkType(deviceLocale);
        this.packageName = DeviceProfileBuilder.accessPackageName(deviceLocale);
        this.region = DeviceProfileBuilder.accessRegion(deviceLocale);
        this.apiLevel = DeviceProfileBuilder.accessApiLevel(deviceLocale);
        this.osVersion = DeviceProfileBuilder.accessOsVersion(deviceLocale);
    }

    /**
     * Tag numbers run 1, 2, 4, 5 and 8 through 14; 3, 6 and 7 have no getter in this class.
     */
    @ProtoField(tag = 8)
    public final ImmutableList2 getNetworkType() {
        return this.sdkLevel;
    }

    @ProtoField(tag = 10)
    public final Boolean getOptIn() {
        return this.networkType;
    }

    @ProtoField(tag = 12)
    public final Boolean getEmulator() {
        return this.region;
    }

    @ProtoField(tag = 11)
    public final Boolean getTabletMode() {
        return this.packageName;
    }

    @ProtoField(tag = 13)
    public final Integer getSdkLevel() {
        return this.apiLevel;
    }

    @ProtoField(tag = 14)
    public final Integer getScreenDensity() {
        return this.osVersion;
    }

    @ProtoField(tag = 1)
    public final String getPackageName() {
        return this.locale;
    }

    @ProtoField(tag = 2)
    public final String getLocale() {
        return this.optIn;
    }

    @ProtoField(tag = 9)
    public final String getRegion() {
        return this.screenDensity;
    }

    @ProtoField(tag = 4)
    public final String getDeviceModel() {
        return this.emulator;
    }

    @ProtoField(tag = 5)
    public final String getOsVersion() {
        return this.tabletMode;
    }
}
