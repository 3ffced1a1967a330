/*
 * Abstract processor that works on a byte buffer one block at a time.
 */
package unnamed;

public abstract class BlockProcessor {

    public abstract int processBlock(int bufferOffset, byte[] buffer);

    public abstract int getBlockSize();
}
