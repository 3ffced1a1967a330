/*
 * Writes a format holder as a single object field. The static block builds the format descriptor
 * once, annotated with a config of capacity 1. encode casts its arguments and writes the holder's
 * format under that descriptor. The private constructor leaves the shared instance as the only
 * encoder.
 */
package unnamed;

import java.io.IOException;

final class FormatEncoder implements ObjectEncoder {
  static final FormatEncoder instance = new FormatEncoder();
  private static final FieldDescriptor formatDescriptor;

  @Override
  public final void encode(Object input, Object output) throws IOException {
    FormatHolder holder = (FormatHolder) input;
    TypedWriter writer = (TypedWriter) output;
    writer.writeObject(formatDescriptor, holder.getFormat());
  }

  private FormatEncoder() {
  }

  static {
    FieldDescriptor.Builder formatBuilder = FieldDescriptor.builder("format");
    ConfigBuilder5 formatConfig = new ConfigBuilder5();
    formatConfig.setCapacity(1);
    ProtoField formatField = formatConfig.build();
    formatBuilder = formatBuilder.withAnnotation(formatField);
    formatDescriptor = formatBuilder.build();
  }
}
