/*
 * Immutable key made of a service API, its options and a tag; the hash is computed once from those
 * three, and equality compares the same three.
 */
package unnamed;

public final class ClientKey<O extends ServiceApi.Options> {

     private final ServiceApi<O> api;
      private final O options;
      private final String tag;
    private final int hash;

    private ClientKey(ServiceApi<O> api, O options, String tag) {
        this.api = api;
        this.options = options;
        this.tag = tag;
        // The hash is cached here, so it stays right only while api, options and tag keep their
        // own hashes unchanged after construction.
        hash = ObjectHelper.hash(api, options, tag);
    }

    public static <O extends ServiceApi.Options> ClientKey<O> create( ServiceApi<O> api,  O options,  String tag) {
        return new ClientKey<O>(api, options, tag);
    }

    public final String getApiName() {
        return api.getName();
    }

    @Override public final int hashCode() {
    return hash;
    }

    @Override
    public final boolean equals( Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Checking the class first keeps the raw cast below from throwing ClassCastException on
        // any other type.
        if (!(o instanceof ClientKey)) {
            return false;
        }
       ClientKey other = (ClientKey) o;
        return ObjectHelper.equal(api, other.api)
                && ObjectHelper.equal(options, other.options)
                && ObjectHelper.equal(tag, other.tag);
    }
}
