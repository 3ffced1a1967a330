/*
 * Fluent builder that collects six Long metrics. Each setter masks its value and returns this for
 * chaining. build passes the builder to a new SessionCounters, and the static package-level
 * accessors expose each field. Fields that are never set stay null.
 */
package unnamed;

public final class MetricsBuilder {
    private Long longA;
    private Long longB;
    private Long longC;
    private Long longD;
    private Long longE;
    private Long longF;

    public final MetricsBuilder setLongC(Long value) {
        // Masking with Long.MAX_VALUE clears the sign bit: -5 becomes 9223372036854775803, while
        // zero and positive values pass unchanged. A null argument throws NullPointerException on
        // unboxing.
        this.longA = value & Long.MAX_VALUE;
        return this;
    }

    public final MetricsBuilder setLongD(Long value) {
        this.longC = value & Long.MAX_VALUE;
        return this;
    }

    public final MetricsBuilder setLongA(Long value) {
        this.longB = value & Long.MAX_VALUE;
        return this;
    }

    public final MetricsBuilder setLongE(Long value) {
        this.longD = value & Long.MAX_VALUE;
        return this;
    }

    public final MetricsBuilder setLongB(Long value) {
        this.longE = value & Long.MAX_VALUE;
        return this;
    }

    public final MetricsBuilder setLongF(Long value) {
        this.longF = value & Long.MAX_VALUE;
        return this;
    }

    static Long longAOf(MetricsBuilder metricsBuilder) {
        return metricsBuilder.longA;
    }

    static Long longCOf(MetricsBuilder metricsBuilder) {
        return metricsBuilder.longC;
    }

    static Long longBOf(MetricsBuilder metricsBuilder) {
        return metricsBuilder.longB;
    }

    static Long longDOf(MetricsBuilder metricsBuilder) {
        return metricsBuilder.longD;
    }

    static Long longEOf(MetricsBuilder metricsBuilder) {
        return metricsBuilder.longE;
    }

    static Long longFOf(MetricsBuilder metricsBuilder) {
        return metricsBuilder.longF;
    }

    public final SessionCounters build() {
        return new SessionCounters(this, null);
    }
}
