/*
 * Base for requests that carry a priority key and transform objects, and that rank themselves by
 * the key's timeout.
 */
package unnamed;

abstract public class ComparableRequest {
    public abstract LazyConsensus<?> getPriorityKey();

    public abstract Object transform(Object obj);

    /**
     * True only when both keys are non-null and this timeout is smaller, e.g. 100 against 250.
     */
    public final boolean isHigherPriorityThan(ComparableRequest other) {
        LazyConsensus<?> priorityKey = getPriorityKey();
        if (priorityKey == null) {
            return false;
        }
        LazyConsensus<?> priorityKey2 = other.getPriorityKey();
        if (priorityKey2 == null) {
            return false;
        }
        return priorityKey.getTimeout() < priorityKey2.getTimeout();
    }

    @Override
    public String toString() {
        return DebugUtils.simpleName(this) + "@" + DebugUtils.identityHash(this);
    }
}
