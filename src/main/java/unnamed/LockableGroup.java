package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Collection of cluster items that gives clusters per zoom level and can be locked.
 */
public interface LockableGroup<T extends ClusterItem> {

    Set<? extends Cluster<T>> getSubsets(float zoom);

    boolean addAll(Collection<T> collection);

    int size();

    void lock();

    void unlock();
}
