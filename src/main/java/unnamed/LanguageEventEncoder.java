/*
 * Singleton encoder for LanguageEvent whose static block builds field descriptors for language
 * with tag 1 and inferenceCommonLogEvent with tag 2; encode ends in throw null, which raises a
 * NullPointerException.
 */
package unnamed;

final class LanguageEventEncoder implements ObjectEncoder {
  static final LanguageEventEncoder INSTANCE = new LanguageEventEncoder();

  static {
    FieldDescriptor.Builder languageBuilder = FieldDescriptor.builder("language");
    ProtoExtension languageTag = new ProtoExtension();
    languageTag.setTag(1);
    languageBuilder.withProperty(languageTag.build()).build();
    FieldDescriptor.Builder inferenceCommonLogEventBuilder =
        FieldDescriptor.builder("inferenceCommonLogEvent");
    ProtoExtension inferenceCommonLogEventTag = new ProtoExtension();
    inferenceCommonLogEventTag.setTag(2);
    inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o1) {
    // An argument of the wrong type fails here with ClassCastException before the throw is
    // reached.
    LanguageEvent languageEvent = (LanguageEvent) o;
    TypedWriter objectEncoderContext = (TypedWriter) o1;
    // Unsupported: always throws.
    throw null;
  }

  /**
   * The private constructor leaves INSTANCE as the only instance.
   */
  private LanguageEventEncoder() {}
}
