package unnamed;

import java.util.concurrent.Executor;

/**
 * A minimal event bus API.
 *
 */
public interface EventSubscriber {

  /**
   * Registers an event subscriber for the specified event/listener type.
   *
   * @param <T> the type of event type.
   * @param eventType the event type
   * @param executor the executor to execute this subscriber
   * @param subscriber an event subscriber instance.
   */
  public <T> void subscribe(Class<T> eventType,  Executor executor, EventHandler<? super T> subscriber);

  /**
   * Registers an event subscriber for the specified event/listener type.
   */
  public <T> void subscribeDirect(Class<T> eventType, EventHandler<? super T> subscriber);
}
