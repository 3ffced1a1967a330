/*
 * Message type with two optional sub-messages, source and sink, each marked present by its own bit
 * in bitField0. The single DEFAULT_INSTANCE is handed to h1.z at class load.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class ScanOptions extends h1<ScanOptions, ScanOptionsBuilder> implements CaptureConfigProvider {
  static final ScanOptions DEFAULT_INSTANCE = new ScanOptions();
  int bitField0;
  ScanSourceConfig source;
  ImageQualityConfig sink;

  static {
    h1.z(ScanOptions.class, DEFAULT_INSTANCE);
  }

  private ScanOptions() {}

  public static ScanOptionsBuilder newBuilder() {
    return (ScanOptionsBuilder) DEFAULT_INSTANCE.f();
  }

  static void setSource(ScanOptions message, ScanSourceConfig value) {
    // Throws NullPointerException on a null value before any field changes; bit 1 marks source as
    // set.
    value.getClass();
    message.source = value;
    message.bitField0 |= 1;
  }

  static void setSink(ScanOptions message, ImageQualityConfig value) {
    value.getClass();
    message.sink = value;
    message.bitField0 |= 2;
  }

  @Override
  protected final Object B(int method, Object arg1, Object arg2) {
    // Switches on method minus one: 0 gives byte 1, 3 a new empty message, 4 a new builder, 5 the
    // default instance, 2 the h1.y result, anything else null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 3:
        return new ScanOptions();
      case 4:
        return new ScanOptionsBuilder(null);
      case 2:
        Object[] params = new Object[] {"", "", ""};
        return h1.y(DEFAULT_INSTANCE, "", params);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
