/*
 * Looks up components by interface class: one instance, every instance as a Set, Result-wrapped
 * providers of either, or a Subscribable for deferred access.
 */
package unnamed;

import java.util.Set;

public interface ComponentAccessor {
  <T> T get(Class<T> interfaceClass);

  <T> Set<T> getAll(Class<T> interfaceClass);

  <T> Result<T> getProvider(Class<T> interfaceClass);

  <T> Result<Set<T>> getAllProvider(Class<T> interfaceClass);

  <T> Subscribable<T> getDeferred(Class<T> interfaceClass);
}
