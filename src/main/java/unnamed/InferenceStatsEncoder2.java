/*
 * Singleton encoder for InferenceStats records; its static block builds field descriptors for
 * three named fields, and encode always throws.
 */
package unnamed;

final class InferenceStatsEncoder2 implements RecordEncoder {
  static final InferenceStatsEncoder2 INSTANCE = new InferenceStatsEncoder2();

  static {
    // The three descriptors are built in the order logEventKey, eventCount,
    // inferenceDurationStats, with capacity values 1, 2 and 3 set on each one's config.
    FieldSpec.Builder logEventKeyBuilder = FieldSpec.builder("logEventKey");
    ConfigBuilder5 logEventKeyConfig = new ConfigBuilder5();
    logEventKeyConfig.setCapacity(1);
    logEventKeyBuilder.withProperty(logEventKeyConfig.build()).build();
    FieldSpec.Builder eventCountBuilder = FieldSpec.builder("eventCount");
    ConfigBuilder5 eventCountConfig = new ConfigBuilder5();
    eventCountConfig.setCapacity(2);
    eventCountBuilder.withProperty(eventCountConfig.build()).build();
    FieldSpec.Builder inferenceDurationStatsBuilder = FieldSpec.builder("inferenceDurationStats");
    ConfigBuilder5 inferenceDurationStatsConfig = new ConfigBuilder5();
    inferenceDurationStatsConfig.setCapacity(3);
    inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsConfig.build()).build();
  }

  @Override
  public final void encode(Object obj, Object objectEncoderContext) {
    // Both casts run before the throw, so a wrong argument type fails with ClassCastException
    // rather than NullPointerException.
    InferenceStats inferenceStats = (InferenceStats) obj;
    TypedWriter typedWriter = (TypedWriter) objectEncoderContext;
    // Encoding is not implemented for this type.
    throw null;
  }

  /**
   * The private constructor leaves INSTANCE as the only instance.
   */
  private InferenceStatsEncoder2() {
  }
}
