/*
 * Transform over a StreamSource whose input and output element types are the same.
 */
package unnamed;

public final class PassThroughTransform<T> extends UpstreamTransform<T, T> {

  public PassThroughTransform(StreamSource<T> iObservable) {
    super(iObservable);
  }
}
