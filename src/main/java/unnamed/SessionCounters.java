/*
 * Immutable holder for six nullable Long counters, copied once from a MetricsBuilder in the
 * package-private constructor. The MetricField order values on the getters run 1 to 6 following
 * the names first to sixth, not the order in which the getters are declared.
 */
package unnamed;

public final class SessionCounters  {
  private final Long thirdValue;
  private final Long secondValue;
  private final Long firstValue;
  private final Long fourthValue;
  private final Long fifthValue;
  private final Long sixthValue;

  @MetricField(order = 3)
  public final Long getThirdValue() {
    return thirdValue;
  }

  @MetricField(order = 4)
  public final Long getFourthValue() {
    return fourthValue;
  }

  @MetricField(order = 1)
  public final Long getFirstValue() {
    return firstValue;
  }

  @MetricField(order = 5)
  public final Long getFifthValue() {
    return fifthValue;
  }

  @MetricField(order = 2)
  public final Long getSecondValue() {
    return secondValue;
  }

  @MetricField(order = 6)
  public final Long getSixthValue() {
    return sixthValue;
  }

  /**
   * Each field is assigned exactly once here, through static accessors on MetricsBuilder that take
   * the builder as their argument.
   */
  SessionCounters(MetricsBuilder builer, SessionConfig configs) {
    this.thirdValue = MetricsBuilder.thirdValueOf(builer);
    this.secondValue = MetricsBuilder.secondValueOf(builer);
    this.firstValue = MetricsBuilder.firstValueOf(builer);
    this.fourthValue = MetricsBuilder.fourthValueOf(builer);
    this.fifthValue = MetricsBuilder.fifthValueOf(builer);
    this.sixthValue = MetricsBuilder.sixthValueOf(builer);
  }
}
