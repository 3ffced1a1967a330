/*
 * Reads an int length from a DataReader, then fills a buffer of that size from it.
 */
package unnamed;

public class LengthPrefixedBytes
{
    // Content
    private byte[] data;

    public void readFrom(DataReader input) {
        int length = input.readInt();
        data = ByteArrays.allocate(length, 1000000);
        if (length > 0) {
            input.readFully(data);
        }
    }

}
