/*
 * Presents the first byteCount bytes of a Buffer2 as an immutable ByteString without copying, by
 * keeping references to each buffer segment's array. directory has two halves of length
 * segments.length: cumulative end offsets first, then each segment's start position within its
 * array. getByte, rangeEquals, hashCode and write walk these arrays directly through segmentIndex.
 * The text, case, reverse and substring operations first copy everything into a flat ByteString.
 */
package unnamed;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;
    final transient int[] directory;

    SegmentedByteString(Buffer2 buffer, int byteCount) {
       super((byte[]) null);
        // Throws unless byteCount fits within the buffer's size.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        int offset = 0;
        int segmentCount = 0;
        // This first pass only counts the segments needed to cover byteCount; an empty segment is
        // treated as a broken buffer.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += (s.limit - s.pos);
            segmentCount++;
        }

        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentCount] = s.data;
            offset += (s.limit - s.pos);
            // Do not allow the offset to coerce beyond the end of the requested byte count.
            if (offset > byteCount) offset = byteCount;
            // Example: readable lengths 5 and 8 at positions 0 and 3 with byteCount 10 give
            // directory [5, 10, 0, 3].
            directory[segmentCount] = offset;
            directory[segments.length + segmentCount] = s.pos;
            // The array now backs this string as well as the buffer, so the segment is flagged as
            // shared.
            s.shared = true;
            segmentCount++;
        }
    }

    private int segmentIndex(int pos) {
        // Searching for pos + 1 among the end offsets finds the segment that holds pos. With ends
        // [5, 10], pos 4 finds 5 at index 0, while pos 5 misses and its insertion point 1 is
        // returned.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }


    private ByteString toByteStringCopy() {
        return new ByteString(toByteArray());
    }

    @Override
    public byte[] toByteArray() {
        int byteCount = directory[segments.length - 1];
        byte[] result = new byte[byteCount];
        int resultPos = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            // Each segment contributes the bytes between the previous end offset and its own.
            int segmentSize = nextSegmentOffset - resultPos;
            System.arraycopy(segments[s], segmentPos, result, resultPos, segmentSize);
            resultPos = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String utf8() {
        return toByteStringCopy().utf8();
    }

    @Override void write(Buffer2 buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int pos = directory[segmentCount + s];
            int limit = directory[s];
            // New Segment objects point at the same arrays instead of copying them, each covering
            // end - offset bytes starting at pos.
            Segment segment = new Segment(segments[s], pos, pos + limit - offset,
                    true, false);
            // The buffer's segments form a circular list, so a lone first segment links to itself;
            // later segments are pushed after the current tail.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            offset = limit;
        }
        buffer.size += offset;
    }

    @Override public String base64() {
        return toByteStringCopy().base64();
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            return that.size() == size() && rangeEquals(0, that, 0, size());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero means not yet computed, so a contents hash that really is 0 is recomputed on every
        // call.
        if (result != 0) return result;

        result = 1;
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int pos = directory[segmentCount + s];
            int limit = directory[s];
            for (int i = pos, len = limit - offset + pos; i < len; i++) {
                // This is the same formula as Arrays.hashCode over the contents, so equal contents
                // hash alike however they are split into segments.
                result = 31 * result + segment[i];
            }
            offset = limit;
        }
        this.hashCode = result;
        return result;
    }


    @Override
    public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // The index within the array is pos minus the segment's start offset in this string, plus
        // where the segment's bytes begin in its array.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override
    public String hex() {
        return toByteStringCopy().hex();
    }

    @Override public ByteString toAsciiLowercase() {
        return toByteStringCopy().toAsciiLowercase();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range requests return false rather than throwing.
        if (offset < 0 || offset > size() - byteCount) return false;

        int segment = segmentIndex(offset);
        for (int pos = offset; pos < offset + byteCount; segment++) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            // This evaluates to directory[segment], the segment's end offset in this string.
            int segmentSize = directory[segment] - segmentOffset + segmentOffset;
            // Example: with directory [5, 10, 0, 3], offset 3 and byteCount 5 compare 2 bytes from
            // segment 0, then 3 bytes from segment 1 starting at array position 3.
            int stepSize = Math.min(offset + byteCount, segmentSize) - pos;
            int segmentPos = directory[segments.length + segment];
            if (!other.arrayRangeEquals(
                    otherOffset, segments[segment], segmentPos + (pos - segmentOffset), stepSize)) {
                return false;
            }
            otherOffset += stepSize;
            pos += stepSize;
        }
        return true;
    }

    @Override
    public boolean arrayRangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Also returns false for a range that falls outside the other array.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0
                || otherOffset > other.length - byteCount) return false;

        int segment = segmentIndex(offset);
        for (int pos = offset; pos < offset + byteCount; segment++) {
            int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
            int segmentSize = directory[segment] - segmentOffset + segmentOffset;
            int stepSize = Math.min(offset + byteCount, segmentSize) - pos;
            int segmentPos = directory[segments.length + segment];
            if (!Util.arrayRangeEquals(segments[segment], segmentPos + (pos - segmentOffset),
                    other, otherOffset, stepSize)) {
                return false;
            }
            otherOffset += stepSize;
            pos += stepSize;
        }
        return true;
    }

    @Override public ByteString toAsciiUppercase() {
        return toByteStringCopy().toAsciiUppercase();
    }

    @Override
    public String toString() {
        return toByteStringCopy().toString();
    }

    @Override public ByteString reverse() {
        return toByteStringCopy().reverse();
    }

    @Override public int size() {
        return directory[segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteStringCopy().substring(beginIndex, endIndex);
    }

    @Override public ByteString normalize() {
        return toByteStringCopy().normalize();
    }
}
