/*
 * Immutable value object for an installation response with five nullable fields: uri, fid,
 * refreshToken, authToken and responseCode. Instances are created only by the nested builder,
 * which copies its current fields into the private constructor. equals, hashCode and toString
 * cover all five fields, so two responses with the same field values are interchangeable as map
 * keys or set members.
 */
package unnamed;

final class InstallationResponse extends AbstractInstallationResponse {
    private final AuthToken authToken;
    private final String fid;
    private final String refreshToken;
    private final AbstractInstallationResponse.ResponseCode responseCode;
    private final String uri;

    @Override
    public AuthToken getAuthToken() {
        return this.authToken;
    }

    @Override
    public String getFid() {
        return this.fid;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public AbstractInstallationResponse.ResponseCode getResponseCode() {
        return this.responseCode;
    }

    /**
     * Compares through the other object's getters rather than its fields, so any
     * AbstractInstallationResponse with the same five values counts as equal. Each field is
     * compared null-safely, where two nulls match and a null against a non-null does not. The
     * first mismatch falls through to return false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractInstallationResponse) {
            AbstractInstallationResponse other = (AbstractInstallationResponse) obj;
            String uriValue = this.uri;
            if (uriValue == null ? other.getUri() == null : uriValue.equals(other.getUri())) {
                String fidValue = this.fid;
                if (fidValue == null ? other.getFid() == null : fidValue.equals(other.getFid())) {
                    String refreshTokenValue = this.refreshToken;
                    if (refreshTokenValue == null ? other.getRefreshToken() == null : refreshTokenValue.equals(other.getRefreshToken())) {
                        AuthToken authTokenValue = this.authToken;
                        if (authTokenValue == null ? other.getAuthToken() == null : authTokenValue.equals(other.getAuthToken())) {
                            AbstractInstallationResponse.ResponseCode responseCodeValue = this.responseCode;
                            if (responseCodeValue == null ? other.getResponseCode() == null : responseCodeValue.equals(other.getResponseCode())) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public String getUri() {
        return this.uri;
    }

    /**
     * Starts from the uri hash XOR 0xf4243 (1000003 in decimal), then for each later field
     * multiplies by 1000003 and XORs in that field's hash, with null counting as 0. The field
     * order matches equals, so equal objects get equal hashes; int overflow during the
     * multiplications is expected and harmless.
     */
    @Override
    public int hashCode() {
        String str = this.uri;
        int i = 0;
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 0xf4243) * 1000003;
        String str2 = this.fid;
        int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.refreshToken;
        int hashCode3 = (hashCode2 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        AuthToken token = this.authToken;
        int hashCode4 = (hashCode3 ^ (token == null ? 0 : token.hashCode())) * 1000003;
        AbstractInstallationResponse.ResponseCode code = this.responseCode;
        if (code != null) {
            i = code.hashCode();
        }
        return hashCode4 ^ i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InstallationResponse{uri=");
        sb.append(this.uri);
        sb.append(", fid=");
        sb.append(this.fid);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", responseCode=");
        sb.append(this.responseCode);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Parameter order is uri, fid, refreshToken, authToken, responseCode, and build must pass its
     * fields in this same order because three of them are Strings and a swap would still compile.
     */
    private InstallationResponse(String str, String str2, String str3, AuthToken token, AbstractInstallationResponse.ResponseCode code) {
        this.uri = str;
        this.fid = str2;
        this.refreshToken = str3;
        this.authToken = token;
        this.responseCode = code;
    }

    /**
     * Mutable builder whose fields all start null. build performs no checks, so unset fields stay
     * null in the result. Each setter returns this so calls can be chained.
     */
    static final class InstallationResponseBuilder extends AbstractInstallationResponse.Builder {
        private AuthToken authToken;
        private String fid;
        private String refreshToken;
        private AbstractInstallationResponse.ResponseCode responseCode;
        private String uri;

        InstallationResponseBuilder() {
        }

        @Override
        public AbstractInstallationResponse build() {
            // Each call creates a new instance from the builder's current values. Later setter
            // calls therefore do not affect responses already built, and one builder can produce
            // several responses.
            return new InstallationResponse(this.uri, this.fid, this.refreshToken, this.authToken, this.responseCode);
        }

        @Override
        public AbstractInstallationResponse.Builder setAuthToken(AuthToken token) {
            this.authToken = token;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setFid(String str) {
            this.fid = str;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setRefreshToken(String str) {
            this.refreshToken = str;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setResponseCode(AbstractInstallationResponse.ResponseCode code) {
            this.responseCode = code;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setUri(String str) {
            this.uri = str;
            return this;
        }
    }
}
