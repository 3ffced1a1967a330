package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Represents a method call with its arguments.
 */
public final class MethodCall {

  private final Method method;

  private final List<?> arguments;

  /**
   * @param method the method called.
   * @param arguments the arguments used to perform the call.
   */
  MethodCall(Method method, List<?> arguments) {
    this.method = method;
    // Stored as a read-only view, so later changes to the passed list still show. A null list
    // throws NullPointerException.
    this.arguments = Collections.unmodifiableList(arguments);
  }

  /** @return the method called. */
  public Method getMethod() {
    return method;
  }

  @Override
  public String toString() {
    // For example, "java.lang.String.trim() []" for a call with no arguments.
    return String.format("%s.%s() %s", method.getDeclaringClass().getName(), method.getName(),
        arguments);
  }
}
