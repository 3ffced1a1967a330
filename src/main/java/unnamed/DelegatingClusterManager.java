/*
 * Cluster manager that forwards getSubsets, addAll and size to a wrapped group and reacts to no
 * camera moves.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Collection;
import java.util.Set;

public class DelegatingClusterManager<T extends SyncTarget> extends LockableBase<T> implements MapCameraCallback<T> {

    private LockableGroup<T> delegate;

    public DelegatingClusterManager(LockableGroup<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Camera movement is ignored; the shown code does not re-cluster on it.
     */
    @Override
    public void onCameraMove(CameraPosition cameraPosition) {

    }

    @Override
    public boolean isMapReady() {
        // Reports the map as not ready in every case.
        return false;
    }


    @Override
    public Set<? extends ItemCluster<T>> getSubsets(float density) {
        // Clustering at the given density is done entirely by the delegate; this class adds no
        // state of its own.
        return delegate.getSubsets(density);
    }

    @Override
    public boolean addAll(Collection<T> buckets) {
        return delegate.addAll(buckets);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
