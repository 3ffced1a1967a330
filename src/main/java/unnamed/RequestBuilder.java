package unnamed;

/**
 * Builds request instances. Arguments for the requests are passed in using the builder methods and
 * finally requests are built by calling {@link #build()}.
 */
public final class RequestBuilder {
    private PolicyType policy;

    private Integer limit;

    /**
     * Sets the limit for this builder, dropping the sign bit.
     *
     * @param limit the limit to apply
     * @return this builder
     */
    public RequestBuilder setLimit(final Integer limit) {
        // Masking clears only the sign bit, so -1 becomes Integer.MAX_VALUE rather than 1. A null
        // limit throws NullPointerException when it is unboxed.
        this.limit = limit & Integer.MAX_VALUE;
        return this;
    }

    /**
     * Getter for the policy.
     */
    static PolicyType getPolicy(final RequestBuilder b) {
        return b.policy;
    }

    /**
     * Getter for the limit.
     */
    static Integer getLimit(final RequestBuilder b) {
        return b.limit;
    }

    /**
     * Sets the policy for this builder.
     *
     * @param policy the policy to apply
     * @return this builder
     */
    public RequestBuilder setPolicy(final PolicyType policy) {
        this.policy = policy;
        return this;
    }

    /**
     * Builds a request instance out of the parameters thus far passed in.
     *
     * @return a request instance out of the current builder
     */
    public RequestImpl build() {
        // Passes this builder itself. An unset policy or limit is still null at this point.
        return new RequestImpl(this);
    }
}
