/*
 * Declares one accessor that hands out a LogEventBuilder delegate.
 */
package unnamed;

public interface DelegateProvider {
   LogEventBuilder getDelegate();
}
