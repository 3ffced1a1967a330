package unnamed;

/**
 * Basic interface for a listener for events
 */
public interface EventListener {
  /**
   * Process the event
   */
  void process(EventData eventData, EventContext context, EventEmitter events);
}
