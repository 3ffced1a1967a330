/*
 * Contract for a message bus keyed by action strings: a subscriber's callback receives an int
 * status and a Bundle, and publishers send a status with an object or a Bundle payload.
 */
package unnamed;

import android.os.Bundle;

public interface EventBusBridge {

    interface Subscription {
    }

    interface ResultCallback {
        void onResult(int statusCode, Bundle data);
    }

    Subscription subscribe(String action, ResultCallback callback);

    void publish(String action, String status, Object data);

    void sendBundle(String action, String status, Bundle payload);
}
