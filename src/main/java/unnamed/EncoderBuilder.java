/*
 * Collects per-class encoders and builds JSON encoders from them. Object encoders and value
 * encoders sit in two maps, and registering a class in one removes it from the other. String,
 * Boolean and Date value encoders are registered on construction, and later calls can replace
 * them. newEncoder returns an encoder that makes a fresh ObjectWriter for each write.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implementation of {@link EventRegistrar} which constructs {@link ObjectEncoder2}s.
 */
public final class EncoderBuilder implements EventRegistrar<EncoderBuilder> {
  /**
   * Used when no encoder matches a type. It throws EncodingException naming the object's canonical
   * class name.
   */
  private static final ObjectEncoder<Object> DEFAULT_OBJECT_ENCODER =
      (obj, ctx) -> throwUnknownEncoder(obj, ctx);
  private static final ValueEncoder<String> STRING_ENCODER = (x, w) -> encodeString(x, w);
  private static final ValueEncoder<Boolean> BOOLEAN_ENCODER = (x, w) -> encodeBoolean(x, w);
  private static final UtcDateEncoder DATE_ENCODER = new UtcDateEncoder();

  private final Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap<>();
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
  /**
   * Read by each write call, together with omitNulls, at the time of the write and not when
   * newEncoder ran.
   */
  private ObjectEncoder<Object> fallbackEncoder = DEFAULT_OBJECT_ENCODER;
  private boolean omitNulls = false;

  public EncoderBuilder() {
    registerValueEncoder(String.class, STRING_ENCODER);
    registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
    // These three go through registerValueEncoder, so a later registerListener for the same class
    // replaces them.
    registerValueEncoder(Date.class, DATE_ENCODER);
  }

  private static void throwUnknownEncoder(Object obj, ObjectEncoderContext ctx) {
    throw new EncodingException(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }

  private static void encodeString(String x, JsonWriter jsonWriter) throws IOException {
    jsonWriter.name(x);
  }

  private static void encodeBoolean(Boolean x, JsonWriter jsonWriter) throws IOException {
    jsonWriter.value(x);
  }

  /** {@link ObjectEncoder2} that uses the builder's mappings. */
  public ObjectEncoder2 newEncoder() {
    return new ObjectEncoder2() {
      @Override
      public void write(Object obj, Writer writer) throws IOException {
        // A new writer is built on every call, so no writer state carries between separate writes.
        ObjectWriter objectWriter =
            new ObjectWriter(writer, encoders, valueEncoders, fallbackEncoder, omitNulls);
        objectWriter.add(obj, false);
        // Closing comes right after adding the single top-level object, and ends that write.
        objectWriter.close();
      }

      @Override
      public String encode(Object obj) {
        StringWriter stringWriter = new StringWriter();
        // A caught IOException is discarded, and the method returns whatever text reached the
        // StringWriter.
        try {
          write(obj, stringWriter);
        } catch (IOException ignored) {
          // Writers are not supposed to throw.
        }
        return stringWriter.toString();
      }
    };
  }

  /**
   * Adds a configuration module to the Encoderbuilder.
   *
   * @return this
   */
  public EncoderBuilder applyModule(ResultCallback5 module) {
    // The module gets this builder and registers its own encoders into it.
    module.onResult(this);
    return this;
  }

  /**
   * Sets whether encoders built with this builder omit nulls. Default is false.
   *
   * @return this
   */
  public EncoderBuilder setOmitNulls(boolean omitNulls) {
    this.omitNulls = omitNulls;
    return this;
  }

  @Override
  public <T> EncoderBuilder registerListener(Class<T> cls, ObjectEncoder<? super T> encoder) {
    encoders.put(cls, encoder);
    // Keeps a class in only one map, so the most recent registration, of either kind, decides.
    valueEncoders.remove(cls);
    return this;
  }

  /**
   * Registers value encoder for the given type.
   *
   * @param <T> The type that this encoder knows how to encode
   */
  public <T> EncoderBuilder registerValueEncoder(
      Class<T> cls, ValueEncoder<? super T> valueEncoder) {
    valueEncoders.put(cls, valueEncoder);
    encoders.remove(cls);
    return this;
  }

  private static final class UtcDateEncoder implements ValueEncoder<Date> {

    private static final DateFormat formatter;

    static {
      formatter = new SimpleDateFormat("", Locale.US);
      // Dates are formatted in UTC with US locale rules, whatever the device defaults are.
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode2(Date date, JsonWriter writer) throws IOException {
      writer.name(formatter.format(date));
    }
  }
}
