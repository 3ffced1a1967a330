/*
 * Settles a value once without locks: _consensus starts at eb.a, meaning undecided, and the first
 * proposal to win a compare-and-set becomes permanent.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LazyConsensus<T> extends mp2 {
    private static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LazyConsensus.class, Object.class,
                    "_consensus");
    private volatile Object _consensus = eb.a;

    // Computes a potential proposed decision value
    public abstract Object compute(T affected);

    public long getTimeout() {
        return 0L;
    }

    @Override
    public final Object c(Object affected) {
        Object s = this._consensus;
        if (s == eb.a) {
            s = decide(compute((T) affected));
        }
        onDecided((T) affected, s);
        return s;
    }


    public abstract void onDecided(T affected, Object decision);


    public final Object decide(Object decision) {

        if (rk0.a()) {
            boolean decided;
            if (decision != eb.a) {
                decided = true;
            } else {
                decided = false;
            }

            if (!decided) {
                throw new AssertionError();
            }
        }

        Object current = this._consensus;
        Object undecided = eb.a;
        if (current != undecided) {
            return current;
        } else {
            return CONSENSUS_UPDATER.compareAndSet(this, undecided, decision) ? decision : this._consensus;
        }
    }

    @Override
    public LazyConsensus<?> a() {
        return this;
    }
}
