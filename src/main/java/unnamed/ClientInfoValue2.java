/*
 * Immutable ClientIdentity that holds a client type and Android client info, created only through
 * the nested Builder. Either field may be null. equals accepts any ClientIdentity and compares it
 * through its getters, so it can match instances of other ClientIdentity classes.
 */
package unnamed;

final class ClientInfoValue2 extends ClientIdentity {
    private final ClientType clientType;
    private final AndroidClientInfo androidClientInfo;

    public AndroidClientInfo getIdentity() {
        return this.androidClientInfo;
    }

    public ClientType getClientType() {
        return this.clientType;
    }

    /**
     * Compares both fields in turn and is null-safe. A null field matches only a null value on the
     * other side, and the first mismatch returns false.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof ClientIdentity) {
                ClientIdentity that = (ClientIdentity)o;
                ClientType type = this.clientType;
                if (type == null) {
                    if (that.getClientType() != null) {
                        return false;
                    }
                } else if (!type.equals(that.getClientType())) {
                    return false;
                }

                AndroidClientInfo info = this.androidClientInfo;
                if (info == null) {
                    if (that.getIdentity() != null) {
                        return false;
                    }
                } else if (!info.equals(that.getIdentity())) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        ClientType type = this.clientType;
        // The client type's hash, or 0 when it is null, is XORed with 1000003 and then multiplied
        // by 1000003 in wrapping int arithmetic. The info hash is XORed in afterwards. With both
        // fields null the result is (0 ^ 1000003) * 1000003, truncated to int.
        int hash = ((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003;
        AndroidClientInfo info = this.androidClientInfo;
        return hash ^ (info != null ? info.hashCode() : 0);
    }

    public String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + '}';
    }

    private ClientInfoValue2(ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }
    /**
     * Any field left unset stays null in the built value. Each build call creates a new instance
     * from the Builder's current fields, so one Builder can produce several values.
     */
    static final class Builder extends ClientIdentity.Builder {
        private ClientType clientType;
        private AndroidClientInfo androidClientInfo;

        public ClientIdentity build() {
            return (ClientIdentity)(new ClientInfoValue2(this.clientType, this.androidClientInfo));
        }

        /**
         * Returns the Builder itself so that calls can be chained before build.
         */
        public ClientIdentity.Builder setIdentity(AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        public ClientIdentity.Builder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }
    }
}
