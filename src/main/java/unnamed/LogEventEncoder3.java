/*
 * Singleton ObjectEncoder for LogEvent values; the private constructor leaves INSTANCE as the only
 * instance. The class initializer builds field descriptors named language, durationMs and
 * errorCode, giving ConfigBuilder5 capacities 1, 2 and 3 in that order.
 */
package unnamed;

final class LogEventEncoder3 implements ObjectEncoder {
  static final LogEventEncoder3 INSTANCE = new LogEventEncoder3();

  static {
    FieldDescriptor.Builder languageBuilder = FieldDescriptor.a("language");
    ConfigBuilder5 languageConfig = new ConfigBuilder5();
    languageConfig.setCapacity(1);
    languageBuilder.b(languageConfig.build()).a();
    FieldDescriptor.Builder durationBuilder = FieldDescriptor.a("durationMs");
    ConfigBuilder5 durationConfig = new ConfigBuilder5();
    durationConfig.setCapacity(2);
    durationBuilder.b(durationConfig.build()).a();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.a("errorCode");
    ConfigBuilder5 errorCodeConfig = new ConfigBuilder5();
    errorCodeConfig.setCapacity(3);
    errorCodeBuilder.b(errorCodeConfig.build()).a();
  }

  @Override
  public final void encode(Object logEvent,
      Object objectEncoderContext) {
    // Both arguments are cast first, so an argument of the wrong type raises ClassCastException.
    LogEvent logEvent0 = (LogEvent) logEvent;
    TypedWriter typedWriter = (TypedWriter) objectEncoderContext;
    throw null;
  }

  private LogEventEncoder3() {
  }
}
