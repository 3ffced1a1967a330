/*
 * Attribute record carrying one 16-bit backup value under type code 64, written as exactly two
 * bytes and printed as a labelled hex block.
 */
package unnamed;

public final class BackupRecord extends Attribute {

    private short backupValue;

    @Override
    public void writeTo(DataWriter writer) {
        writer.writeShort(getBackup());
    }

    public short getBackup() {
        return backupValue;
    }

    public void setBackup(short backup) {
        this.backupValue = backup;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer().append("[BACKUP]\n");
        // Integer.toHexString sign-extends the short, so a stored value of -1 prints as ffffffff.
        stringBuffer.append("    .backup          = ").append(Integer.toHexString(this.getBackup())).append("\n");
        stringBuffer.append("[/BACKUP]\n");
        return stringBuffer.toString();
    }

    @Override
    public short getType() {
        return 64;
    }

    @Override
    protected int getDataSize() {
        return 2;
    }
}
