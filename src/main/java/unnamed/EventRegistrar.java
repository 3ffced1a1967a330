package unnamed;

/** Registers an encoder for values of a given class. */
public interface EventRegistrar<T extends EventRegistrar<T>> {

  <U> T registerListener(
      Class<U> eventClass, ValueEncoder<? super U> objectEncoder);

}
