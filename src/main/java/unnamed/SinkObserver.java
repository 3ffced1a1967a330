/*
 * Passes the Source to UpstreamOperator and accepts each value by doing nothing with it.
 */
package unnamed;

public final class SinkObserver<T> extends UpstreamOperator<T, T> implements ValueConsumer<T> {
   public SinkObserver(Source<T> observer) {
      super(observer);
   }

   @Override
   public void accept(T t) {
   }
}
