package unnamed;

/** Converter which returns the measurement's timestamp as is. */
final class TimestampConverter implements Converter<Measurement, Long> {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  static final TimestampConverter INSTANCE = new TimestampConverter();

  @Override
  public Long convert(Measurement entity) {
    return entity.getTimestamp();
  }
}
