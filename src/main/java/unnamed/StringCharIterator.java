/*
 * Iterates over a StringValue one char at a time, producing a new single-character StringValue on
 * each step, so a surrogate pair comes out as two values. The raw string's length is read on every
 * call, and next throws NoSuchElementException once the index reaches it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class StringCharIterator implements Iterator {

  private int index;
  final StringValue string;

  StringCharIterator(StringValue string) {
    this.string = string;
    this.index = 0;
  }

  @Override
  public final boolean hasNext() {
    return this.index < StringValue.rawString(this.string).length();
  }

  @Override
  public final Object next() {
    int next = this.index;
    if (next < StringValue.rawString(this.string).length()) {
      String character = String.valueOf(StringValue.rawString(this.string).charAt(next));
      this.index = next + 1;

      return new StringValue(character);
    } else {
      throw new NoSuchElementException();
    }
  }

}
