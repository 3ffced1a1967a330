package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

import lombok.SneakyThrows;

/**
 * Computes the CRC of a zip file's central directory.
 */
final class ZipCrc {
    /**
     * Computes CRC value of the central directory described by {@code eocd}.
     */
    static long computeCrc(RandomAccessFile raf, EocdRecord eocd) throws IOException {
        CRC32 crc = new CRC32();
        long fileSize = eocd.centralDirSize;
        raf.seek(eocd.centralDirOffset);

        // Read the central directory, which is only a part of the file.
        final int BUFFER_SIZE = 16384;
        // Reads at most 16384 bytes at a time. A size of 40000 reads 16384, 16384, then 7232.
        int bufferSize = (int) Math.min(BUFFER_SIZE, fileSize);
        byte[] buffer = new byte[BUFFER_SIZE];
        int len = raf.read(buffer, 0, bufferSize);
        while (len != -1) {
            crc.update(buffer, 0, len);
            fileSize -= len;
            // Stops once the central directory size is used up, so the bytes after it are
            // excluded. An early end of file ends the loop with a partial CRC. A size of 0 gives
            // the CRC of no bytes.
            if (fileSize == 0) {
                break;
            }
            len = raf.read(buffer, 0, (int) Math.min(BUFFER_SIZE, fileSize));
        }
        return crc.getValue();
    }

    static class EocdRecord {
        long centralDirOffset;
        long centralDirSize;
    }

    /**
     * Parses the end of central dir record.
     */
    static EocdRecord readEocd(RandomAccessFile raf) throws IOException {
        final int EOCD_SIZE = 22;
        // The record is at least 22 bytes, so the search starts at the last position it could
        // begin.
        long pos = raf.length() - EOCD_SIZE;
        long stopPos = 0;

        if (pos < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // The trailing comment is at most 65535 bytes, so the search goes back at most 65536
        // bytes. stopPos stays 0 for short files.
        long searchLimit = pos - 65536;
        if (searchLimit >= 0) {
            stopPos = searchLimit;
        }
        final int END_SIGNATURE = 0x06054b50;
        // Shifts the search backwards from the end of file until the EOCD signature is found.
        do {
            raf.seek(pos);
            // readInt is big-endian while zip fields are little-endian, hence the byte reversal.
            if (raf.readInt() == Integer.reverseBytes(END_SIGNATURE)) {
                // skip diskNumber
                raf.skipBytes(2);
                // skip startDiskNumber
                raf.skipBytes(2);
                // skip entries
                raf.skipBytes(2);
                // skip totalEntries
                raf.skipBytes(2);
                EocdRecord eocd = new EocdRecord();
                // The mask keeps sizes and offsets above 2^31 positive.
                eocd.centralDirSize = (long) Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
                eocd.centralDirOffset = (long) Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
                return eocd;
            }
            pos--;
        } while (pos >= stopPos);
        throw new ZipException("End Of Central Directory signature not found");
    }

    /**
     * Computes the CRC of the central directory of {@code zipFile}; I/O errors are rethrown.
     */
    @SneakyThrows
    static long crcOfFile(File zipFile) {
        // The file is always closed. @SneakyThrows rethrows IOException without declaring it.
        RandomAccessFile rFile = new RandomAccessFile(zipFile, "r");
        try {
            return computeCrc(rFile, readEocd(rFile));
        } finally {
            rFile.close();
        }
    }

}
