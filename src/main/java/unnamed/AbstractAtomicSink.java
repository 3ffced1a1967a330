/*
 * Abstract ValueQueue that is also an AtomicInteger, and that throws UnsupportedOperationException
 * whenever rejectValue is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAtomicSink<T> extends AtomicInteger implements ValueQueue<T> {

    @Override
    public final boolean rejectValue(T rejectedValue) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
