/*
 * A single shared encoder for LogEvent values. Its static block builds a p21.b for each of four
 * names, callingSource, supportedFormats, durationMs and errorCode, passing each through a vx5
 * given 1, 2, 3 and 4 in turn. a casts its two arguments to LogEvent and kl2.
 */
package unnamed;

final class LogEventEncoder implements jl2 {
  static final LogEventEncoder INSTANCE = new LogEventEncoder();

  static {
    p21.b callingSource = p21.a("callingSource");
    vx5 callingSourceTag = new vx5();
    callingSourceTag.a(1);
    callingSource.b(callingSourceTag.b()).a();
    p21.b supportedFormats = p21.a("supportedFormats");
    vx5 supportedFormatsTag = new vx5();
    supportedFormatsTag.a(2);
    supportedFormats.b(supportedFormatsTag.b()).a();
    p21.b durationMs = p21.a("durationMs");
    vx5 durationMsTag = new vx5();
    durationMsTag.a(3);
    durationMs.b(durationMsTag.b()).a();
    p21.b errorCode = p21.a("errorCode");
    vx5 errorCodeTag = new vx5();
    errorCodeTag.a(4);
    errorCode.b(errorCodeTag.b()).a();
  }

  /**
   * Private, so INSTANCE is the only instance.
   */
  private LogEventEncoder() {}

  @Override
  public final void a(Object obj, Object encoderContext) {
    LogEvent logEvent = (LogEvent) obj;
    kl2 context = (kl2) encoderContext;
    throw null;
  }
}
