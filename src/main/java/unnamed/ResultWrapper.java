package unnamed;

/** Holds the value taken from a {@link ConfigBuilder3}. */
public final class ResultWrapper {

    private final ConfigValue value;

    ResultWrapper(ConfigBuilder3 resultBuilder, BuilderToken appMetadata) {
        this.value = ConfigBuilder3.configOf(resultBuilder);
    }

    /**
     * Tag 1 identifies this value when serialized, so keep it stable for data already encoded.
     */
    @ProtoField(tag = 1)
    public final ConfigValue getValue() {
        return this.value;
    }

}
