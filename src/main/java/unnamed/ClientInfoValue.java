/*
 * Immutable value holding twelve device and app descriptors (the SDK version as an Integer, the
 * rest as strings), and any of them may be null. Instances are made only through the nested
 * ClientInfoBuilder, whose setters fill mutable fields and whose a() copies them into a new value.
 * Each one-letter accessor returns the field that the builder setter with the same letter stored,
 * so b() reads what b(String) set. equals, hashCode and toString walk the twelve fields in the
 * same order, and equals reads the other object only through AndroidClientInfo accessors.
 */
package unnamed;

final class ClientInfoValue extends AndroidClientInfo {
    /**
     * Boxed rather than int so that an unset SDK version stays null and compares equal to another
     * null.
     */
    private final Integer sdkVersion;
    private final String model;
    private final String hardware;
    private final String device;
    private final String product;
    private final String osBuild;
    private final String manufacturer;
    private final String fingerprint;
    private final String locale;
    private final String country;
    private final String mccMnc;
    private final String applicationBuild;

    /**
     * Private, so the builder's a() is the only way to create a value; the arguments are stored as
     * given, nulls included.
     */
    private ClientInfoValue(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Accessor letters do not follow field order: b is applicationBuild, c country, d device, e
     * fingerprint, f hardware, g locale, h manufacturer, i mccMnc, j model, k osBuild, l product
     * and m sdkVersion.
     */
    @Override // unnamed.AndroidClientInfo
    public String b() {
        return this.applicationBuild;
    }

    @Override // unnamed.AndroidClientInfo
    public String c() {
        return this.country;
    }

    @Override // unnamed.AndroidClientInfo
    public String d() {
        return this.device;
    }

    @Override // unnamed.AndroidClientInfo
    public String e() {
        return this.fingerprint;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true before any field is read.
        if (obj == this) {
            return true;
        }
        // Any AndroidClientInfo subtype is accepted, not only this class, so another
        // implementation whose twelve accessors return the same values compares equal.
        if (!(obj instanceof AndroidClientInfo)) {
            return false;
        }
        AndroidClientInfo other = (AndroidClientInfo) obj;
        Integer sdkVersion = this.sdkVersion;
        // Each check is null-safe: a null field matches only a null accessor result, and otherwise
        // String or Integer equals decides; the first mismatch returns false.
        if (sdkVersion == null ? other.m() != null : !sdkVersion.equals(other.m())) {
            return false;
        }
        String model = this.model;
        if (model == null ? other.j() != null : !model.equals(other.j())) {
            return false;
        }
        String hardware = this.hardware;
        if (hardware == null ? other.f() != null : !hardware.equals(other.f())) {
            return false;
        }
        String device = this.device;
        if (device == null ? other.d() != null : !device.equals(other.d())) {
            return false;
        }
        String product = this.product;
        if (product == null ? other.l() != null : !product.equals(other.l())) {
            return false;
        }
        String osBuild = this.osBuild;
        if (osBuild == null ? other.k() != null : !osBuild.equals(other.k())) {
            return false;
        }
        String manufacturer = this.manufacturer;
        if (manufacturer == null ? other.h() != null : !manufacturer.equals(other.h())) {
            return false;
        }
        String fingerprint = this.fingerprint;
        if (fingerprint == null ? other.e() != null : !fingerprint.equals(other.e())) {
            return false;
        }
        String locale = this.locale;
        if (locale == null ? other.g() != null : !locale.equals(other.g())) {
            return false;
        }
        String country = this.country;
        if (country == null ? other.c() != null : !country.equals(other.c())) {
            return false;
        }
        String mccMnc = this.mccMnc;
        if (mccMnc == null ? other.i() != null : !mccMnc.equals(other.i())) {
            return false;
        }
        String applicationBuild = this.applicationBuild;
        // The last field returns its comparison directly, so true is reached only when all twelve
        // match.
        return applicationBuild == null ? other.b() == null : applicationBuild.equals(other.b());
    }

    @Override // unnamed.AndroidClientInfo
    public String f() {
        return this.hardware;
    }

    @Override
    public int hashCode() {
        Integer sdkVersion = this.sdkVersion;
        // Starts at 0 so that a null applicationBuild adds nothing to the final XOR.
        int applicationBuildHash = 0;
        // Each field folds in as h = (h ^ fieldHash) * 1000003, starting from 1000003 and counting
        // null as 0. For sdkVersion 30, Integer.hashCode gives 30, 30 ^ 1000003 = 1000029, and
        // multiplying that by 1000003 overflows int and wraps around.
        int sdkVersionHash = ((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        int modelHash = (sdkVersionHash ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        int hardwareHash = (modelHash ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        int deviceHash = (hardwareHash ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        int productHash = (deviceHash ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        int osBuildHash = (productHash ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        int manufacturerHash = (osBuildHash ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        int fingerprintHash = (manufacturerHash ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        int localeHash = (fingerprintHash ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        int countryHash = (localeHash ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        int mccMncHash = (countryHash ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // applicationBuild is XORed in last without the multiply. Equal objects hash equally
        // because equals and hashCode use the same twelve fields.
        if (applicationBuild != null) {
            applicationBuildHash = applicationBuild.hashCode();
        }
        return mccMncHash ^ applicationBuildHash;
    }

    @Override // unnamed.AndroidClientInfo
    public String g() {
        return this.locale;
    }

    @Override // unnamed.AndroidClientInfo
    public String h() {
        return this.manufacturer;
    }

    @Override // unnamed.AndroidClientInfo
    public String i() {
        return this.mccMnc;
    }

    @Override // unnamed.AndroidClientInfo
    public String j() {
        return this.model;
    }

    @Override // unnamed.AndroidClientInfo
    public String k() {
        return this.osBuild;
    }

    @Override // unnamed.AndroidClientInfo
    public String l() {
        return this.product;
    }

    /**
     * Returns null when the builder never set an SDK version.
     */
    @Override // unnamed.AndroidClientInfo
    public Integer m() {
        return this.sdkVersion;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation converts them that way.
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }

    /**
     * Every field starts null, and a() may be called with any of them unset. a() does not reset
     * the builder, so it can be reused; each a() call copies the current values into a new
     * instance.
     */
    static final class ClientInfoBuilder extends AndroidClientInfo.Builder {
        private String applicationBuild;
        private String country;
        private String device;
        private String fingerprint;
        private String hardware;
        private String locale;
        private String manufacturer;
        private String mccMnc;
        private String model;
        private String osBuild;
        private String product;
        private Integer sdkVersion;

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo a() {
            // The argument order must match the constructor's parameter order exactly; all but one
            // are Strings, so a swap would still compile and mix fields without any error.
            return new ClientInfoValue(this.sdkVersion, this.model, this.hardware, this.device, this.product, this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc, this.applicationBuild);
        }

        /**
         * Each setter stores its argument unchecked, null included, and returns this for chaining;
         * a later call for the same field overwrites the earlier value.
         */
        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder b(String str) {
            this.applicationBuild = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder c(String str) {
            this.country = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder d(String str) {
            this.device = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder e(String str) {
            this.fingerprint = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder f(String str) {
            this.hardware = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder g(String str) {
            this.locale = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder h(String str) {
            this.manufacturer = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder i(String str) {
            this.mccMnc = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder j(String str) {
            this.model = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder k(String str) {
            this.osBuild = str;
            return this;
        }

        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder l(String str) {
            this.product = str;
            return this;
        }

        /**
         * The only setter that takes an Integer rather than a String; passing null clears an SDK
         * version set earlier.
         */
        @Override // unnamed.AndroidClientInfo.Builder
        public AndroidClientInfo.Builder m(Integer num) {
            this.sdkVersion = num;
            return this;
        }
    }
}
