/*
 * An Iterator that can also give its next element as a primitive byte.
 */
package unnamed;

import java.util.Iterator;

public interface ByteIterator extends Iterator{
    byte nextByte();
}
