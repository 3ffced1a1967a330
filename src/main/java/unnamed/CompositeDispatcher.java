/*
 * Sends each event to two loggers in turn, the primary logger first and then the simple one.
 */
package unnamed;

public class CompositeDispatcher {

    private final PrimaryLogger primaryLogger = new PrimaryLogger();
    private final SimpleLogger simpleLogger = new SimpleLogger();

    public void dispatchEvent(LogEvent event) {
        primaryLogger.log(event);
        simpleLogger.log(event);
    }
}
