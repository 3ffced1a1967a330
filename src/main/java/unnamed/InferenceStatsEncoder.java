/*
 * ObjectEncoder for InferenceEventStats, used through its single INSTANCE because the constructor
 * is private. The static block describes three fields, logEventKey, eventCount and
 * inferenceDurationStats, with tags 1, 2 and 3 in that order.
 */
package unnamed;

final class InferenceStatsEncoder implements ObjectEncoder {
  static final InferenceStatsEncoder INSTANCE =
      new InferenceStatsEncoder();

  // Descriptors are built here but not kept.
  static {
    FieldDescriptor.Builder logEventKey = FieldDescriptor.builder("logEventKey");
    AnnotationBuilder logEventKeyTag = new AnnotationBuilder();
    logEventKeyTag.tag(1);
    logEventKey.withAnnotation(logEventKeyTag.build()).build();
    FieldDescriptor.Builder eventCount = FieldDescriptor.builder("eventCount");
    AnnotationBuilder eventCountTag = new AnnotationBuilder();
    eventCountTag.tag(2);
    eventCount.withAnnotation(eventCountTag.build()).build();
    FieldDescriptor.Builder inferenceDurationStats = FieldDescriptor.builder("inferenceDurationStats");
    AnnotationBuilder inferenceDurationStatsTag = new AnnotationBuilder();
    inferenceDurationStatsTag.tag(3);
    inferenceDurationStats.withAnnotation(inferenceDurationStatsTag.build()).build();
  }

  private InferenceStatsEncoder() {}

  @Override
  public final void encode(Object obj, Object dataEncoder) {
    // The arguments are cast to the expected types, so a value of any other type raises
    // ClassCastException.
    InferenceEventStats stats = (InferenceEventStats) obj;
    TypedWriter encoder = (TypedWriter) dataEncoder;
    throw null;
  }
}
