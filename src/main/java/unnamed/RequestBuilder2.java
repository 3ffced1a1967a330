/*
 * Fluent builder: each setter stores one component and returns the same instance, so calls chain.
 * build hands the builder itself to BuiltRequest, which reads the fields through the static
 * package-private getters. No setter is required, so an unset component stays null, and setting
 * one twice keeps the last value.
 */
package unnamed;

/**
 * A class for building a {@link BuiltRequest} object.
 *
 */
public final class RequestBuilder2 {
  private RequestLoader loader;
  private RequestTransformer transformer;
  private LineType cache;
  private RequestDecoder decoder;
  private ResultWrapper listener;
  private RequestOptions options;

  /**
   * The getters are static and take the builder, so package code can read the private fields
   * without public accessors.
   */
  static RequestOptions getOptions(RequestBuilder2 builder) {
    return builder.options;
  }

  static LineType getCache(RequestBuilder2 builder) {
    return builder.cache;
  }

  static RequestTransformer getTransformer(RequestBuilder2 builder) {
    return builder.transformer;
  }

  static RequestDecoder getDecoder(RequestBuilder2 builder) {
    return builder.decoder;
  }

  static ResultWrapper getListener(RequestBuilder2 builder) {
    return builder.listener;
  }

  static RequestLoader getLoader(RequestBuilder2 builder) {
    return builder.loader;
  }

  public final RequestBuilder2 setOptions(RequestOptions options) {
    this.options = options;
    return this;
  }

  public final RequestBuilder2 setCache(
      LineType cache) {
    this.cache = cache;
    return this;
  }

  public final RequestBuilder2 setTransformer(RequestTransformer transformer) {
    this.transformer = transformer;
    return this;
  }

  public final RequestBuilder2 setDecoder(RequestDecoder decoder) {
    this.decoder = decoder;
    return this;
  }

  public final RequestBuilder2 setListener(ResultWrapper listener) {
    this.listener = listener;
    return this;
  }

  public final RequestBuilder2 setLoader(RequestLoader loader) {
    this.loader = loader;
    return this;
  }

  /**
   * Each call creates a new BuiltRequest from this builder, passing null as the second argument.
   */
  public final BuiltRequest build() {
    return new BuiltRequest(this, null);
  }
}
