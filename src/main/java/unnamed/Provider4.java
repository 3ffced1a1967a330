package unnamed;

/**
 * Lets callers hand over object creation through a Producer callback.
 */
public interface Provider4 {
    /**
     * Provides an object using given producer.
     */
    <T> T provide(Producer<T> producer);

    interface Producer<T> {
        T produce();
    }
}
