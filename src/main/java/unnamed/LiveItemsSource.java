/*
 * Produces detection results for an image input as a pending task; close is tied to the
 * lifecycle's ON_DESTROY event through its annotation.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;
import java.util.List;

public interface LiveItemsSource extends Closeable, LifecycleComponent {
    PendingTask<List<DetectionResult>> observeItems(final ImageInput input);
    
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
