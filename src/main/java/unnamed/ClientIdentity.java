/*
 * Describes a client by an AndroidClientInfo identity and a ClientType, built through the abstract
 * Builder whose concrete class comes from AutoValue_ClientIdentity.
 */
package unnamed;

public abstract class ClientIdentity {
  public enum ClientType {
    UNKNOWN(0),
    ANDROID_FIREBASE(23),
    ;

    /**
     * The constructor drops its argument, so the constants keep no numeric code.
     */
    ClientType(int unused) {}
  }

  public abstract AndroidClientInfo getIdentity();

  public abstract ClientType getClientType();

  public static Builder builder() {
    return new AutoValue_ClientIdentity.Builder();
  }

  /** Builder for ClientIdentity. */
  public abstract static class Builder {
    public abstract Builder setIdentity(AndroidClientInfo identity);

    public abstract Builder setClientType(ClientType clientType);

    public abstract ClientIdentity build();
  }
}
