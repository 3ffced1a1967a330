/*
 * Immutable record of a code, name, size, flag byte and optional byte payload. The payload array
 * is cloned both when stored and when returned, so callers never share the held array.
 */
package unnamed;

public final class CodedPayload {

    private final int code;
    private final String    name;
    private final int    size;
    private final byte   flags;
    private final byte[] payload;

    CodedPayload( int code, String name, int size,int  offset, byte flags, byte[] payload ) {
        this.code    = code;
        this.name    = name;
        this.size    = size;
        this.flags   = flags;
        // A null payload stays null here and in getPayload.
        this.payload = payload == null ?  null : payload.clone();
    }

    public int getCode() {
        return this.code;
    }

    public int getSize() {
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public byte[] getPayload() {
        return this.payload == null ? null : this.payload.clone();
    }

    public byte getFlags() {
        return this.flags;
    }


    @Override
    public String toString() {
        // Builds the class name then " [code name]"; for example, code 7 with name "hdr" gives
        // "unnamed.CodedPayload [7 hdr]". Size, flags and payload are not shown.
        StringBuffer sb = new StringBuffer(64);
        sb.append(CodedPayload.class.getName());
        sb.append(" [");
        sb.append(  code ).append(" ").append( name );
        sb.append("]");
        return sb.toString();

    }
}
