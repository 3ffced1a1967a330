/*
 * Sets out an abstract byte store addressed by long positions. Subclasses map a window of a given
 * size, accept positioned writes, report total size, reset, and copy the contents to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class MappedBuffer
{
    public abstract ByteBuffer map(final int size, final long position);
    
    public abstract void reset();
    
    public abstract long getSize();
    
    public abstract void write(final ByteBuffer buffer, final long position);
    
    public abstract void writeTo(final OutputStream out) throws IOException;
}
