/*
 * Message type holding a growable list of BatchEvent entries. A shared default instance is
 * registered with h1 when the class loads, builders are obtained from that instance, and B answers
 * h1's integer-coded requests.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class EventBatch extends h1 implements CaptureConfigProvider {
    static final EventBatch DEFAULT_INSTANCE = new EventBatch();
    Dependency events = h1.v();

    static {
        h1.z(EventBatch.class, DEFAULT_INSTANCE);
    }

    private EventBatch() {
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) DEFAULT_INSTANCE.f();
    }

    /**
     * The events list is replaced through h1.w whenever it reports it is not modifiable, so add
     * only runs on a list that reports itself modifiable.
     */
    static void addEvent(final EventBatch eventBatch, final BatchEvent event) {
        // rejects null events
        event.getClass();
        final Dependency events = eventBatch.events;
        if (!events.isModifiable()) {
            eventBatch.events = h1.w(events);
        }
        eventBatch.events.add(event);
    }

    @Override
    protected final Object B(int n, Object o, Object o2) {
        // Trace by n: 1 gives the byte 1, 3 gives h1.y over the default instance, 4 a new
        // EventBatch, 5 a new builder, 6 the default instance; 2 and any other value give null.
        final int methodIndex = n - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            return null;
                        }
                        return EventBatch.DEFAULT_INSTANCE;
                    }
                    return new EventBatchBuilder(null);
                }
                return new EventBatch();
            }
            final Object[] array = {"", BatchEvent.class};
            return h1.y(EventBatch.DEFAULT_INSTANCE, "", array);
        }
        return (byte) 1;
    }
}
