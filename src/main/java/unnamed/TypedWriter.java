/*
 * Declares writers for objects, ints, longs and booleans, each keyed by a field. Each returns a
 * TypedWriter so calls can chain, and each may throw IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes typed values for a given field.
 */
public interface TypedWriter {
    TypedWriter writeObject(FieldKey field, Object value) throws IOException;
    TypedWriter writeInt(FieldKey field, int value) throws IOException;
    TypedWriter writeLong(FieldKey field, long value) throws IOException;
    TypedWriter writeBoolean(FieldKey field, boolean value) throws IOException;
}
