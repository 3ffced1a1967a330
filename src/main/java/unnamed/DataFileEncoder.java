/*
 * Adapts a typed encoder to pq0.b: a(File) passes the stored data and options with the file to the
 * encoder and returns its boolean.
 */
package unnamed;

import java.io.File;

class DataFileEncoder<DataType> implements pq0.b {
  private final tw0<DataType> encoder;
  private final DataType data;
  private final yq2 options;

  DataFileEncoder(tw0<DataType> encoder, DataType data, yq2 options) {
    this.encoder = encoder;
    this.data = data;
    this.options = options;
  }

  @Override
  public boolean a(File file) {
    return encoder.a(data, file, options);
  }
}
