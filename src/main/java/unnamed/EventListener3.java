package unnamed;

import android.os.Bundle;

/**
 * Interface for receiving events.
 */
public interface EventListener3 {
    /**
     * Receives one event: its origin, name, parameters and the caller-supplied timestamp.
     */
    public abstract void onEvent(String origin, String name, Bundle params, long timeStamp);
}
