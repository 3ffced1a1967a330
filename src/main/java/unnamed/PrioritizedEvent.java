/*
 * Abstract event carrying a payload, a priority and an id; the three factories build a
 * SimplePrioritizedEvent with a null id at default, very low or highest priority.
 */
package unnamed;

public abstract class PrioritizedEvent<T> {

    public static <T> PrioritizedEvent<T> ofDefaultPriority(T payload) {
        return new SimplePrioritizedEvent<>(null, payload, Priority.DEFAULT);
    }

    public static <T> PrioritizedEvent<T> ofLowPriority(T payload) {
        return new SimplePrioritizedEvent<>(null, payload, Priority.VERY_LOW);
    }

    public static <T> PrioritizedEvent<T> ofHighPriority(T payload) {
        return new SimplePrioritizedEvent<>(null, payload, Priority.HIGHEST);
    }

    public abstract Integer getId();

    public abstract Priority getPriority();

    public abstract T getPayload();
}
