/*
 * Immutable pair of a ResultValue and a boolean flag; the one-argument constructor leaves the
 * value null.
 */
package unnamed;

final class ResultHolder {
  private final ResultValue value;

  private final boolean flag;

  ResultHolder(boolean flag) {
    this(null, flag);
  }

  ResultValue getValue() {
    return this.value;
  }

  boolean getFlag() {
    return this.flag;
  }

  ResultHolder(ResultValue value, boolean flag) {
    this.flag = flag;
    this.value = value;
  }
}
