/*
 * Collects name-value pairs in a singly linked list behind an empty head node and renders them as
 * Name{a=1, b=2}. addValue appends at the tail and returns this for chaining, and a pair with a
 * null name prints its value alone.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ToStringHelper {
  private final String name;
  private final ValueNode head = new ValueNode(null);
  private ValueNode tail = head;

  ToStringHelper(String className, ToStringSource value) {
    Objects.requireNonNull(className);
    this.name = className;
  }

  public final ToStringHelper addValue(String fieldName, Object value) {
    ValueNode newHolder = new ValueNode(null);
    tail.next = newHolder;
    tail = newHolder;
    newHolder.value = value;
    newHolder.name = fieldName;
    return this;
  }

  @Override
  public final String toString() {
    Object value;
    String separator;
    String str;
    StringBuilder builder = new StringBuilder(32);
    builder.append(name).append('{');
    ValueNode current = head.next;
    // Empty before the first pair and ", " after it, so no separator leads or trails.
    String separatorText = "";
    while (current != null) {
      value = current.value;
      builder.append(separatorText);
      str = current.name;
      if (str != null) {
        builder.append(str).append('=');
      }
      if (value == null || !value.getClass().isArray()) {
        builder.append(value);
      } else {
        // Wrap the array so deepToString handles primitive arrays too, then strip the outer brackets
        separator = Arrays.deepToString(new Object[] {value});
        // For example, int[]{1, 2} wrapped gives "[[1, 2]]", and dropping the first and last
        // characters appends "[1, 2]".
        builder.append((CharSequence) separator, 1, separator.length() - 1);
      }
      current = current.next;
      separatorText = ", ";
    }
    builder.append('}');
    return builder.toString();
  }

}
