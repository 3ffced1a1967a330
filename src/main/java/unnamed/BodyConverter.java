/*
 * Decodes a response body into T by reading its character stream as JSON through the adapter, and
 * closes the body whether reading succeeds or throws.
 */
package unnamed;

import java.io.IOException;

final class BodyConverter<T> implements Converter<Measurement, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  BodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(Measurement value) throws IOException {
    JsonReader2 jsonReader = gson.newJsonReader(value.charStream());
    try {
      return adapter.read(jsonReader);
    } finally {
      value.close();
    }
  }
}
