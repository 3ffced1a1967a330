/*
 * A fixed-size packet attribute of type 444 that carries one password value, serialized as a
 * short, with a tagged text dump for debugging.
 */
package unnamed;

public final class RevPasswordMessage extends Attribute {
    private int password;

    public RevPasswordMessage(int password) {
        this.password = password;
    }

    @Override
    public void serialize(DataWriter os) {
        // The body is this one short field, which matches the 2 bytes reported by bodyLength.
        os.writeShort(this.password);
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("[PROT4REVPASSWORD]\n");
        result.append("    .password = ").append(Strings.formatShort(this.password)).append("\n");
        result.append("[/PROT4REVPASSWORD]\n");
        return result.toString();
    }

    @Override
    public short packetType() {
        return (short) 444;
    }

    @Override
    protected int bodyLength() {
        return 2;
    }
}
