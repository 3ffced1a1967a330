/*
 * Base reader for FlatBuffers tables. __reset binds a buffer position and locates the table's
 * vtable, and the helpers turn field slots into buffer positions.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FlatTable {
    private int vtableLength;
    private int vtableStart;
    protected ByteBuffer buffer;
    protected int offset;

    public FlatTable() {
        FlatBufferSupport.init();
    }

    protected int __indirect(int offset) {
        return offset + this.buffer.getInt(offset);
    }

    /**
     * Returns the field's stored offset, or 0 when the slot lies past the vtable, which marks an
     * absent field.
     */
    protected int __offset(int vtableOffset) {
        int vtableOffset2;
        if (vtableOffset < this.vtableLength) {
            vtableOffset2 = this.buffer.getShort(this.vtableStart + vtableOffset);
        } else {
            vtableOffset2 = 0;
        }
        return vtableOffset2;
    }

    protected void __reset(int position, ByteBuffer bb) {
        this.buffer = bb;
        if (bb != null) {
            this.offset = position;
            // The vtable sits at the table position minus the signed int stored there.
            this.vtableStart = position - bb.getInt(position);
            this.vtableLength = this.buffer.getShort(this.vtableStart);
            return;
        }
        this.offset = 0;
        this.vtableStart = 0;
        this.vtableLength = 0;
    }

    /**
     * Follows the vector's relative offset and skips its 4-byte length prefix, landing on the
     * first element.
     */
    protected int __vector(int offset) {
        int offset2 = offset + this.offset;
        return this.buffer.getInt(offset2) + offset2 + 4;
    }

    protected int __vector_len(int offset) {
        int offset2 = offset + this.offset;
        return this.buffer.getInt((this.buffer.getInt(offset2) + offset2));
    }
}
