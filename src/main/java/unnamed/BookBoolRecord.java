/*
 * Holds a single short flag for a record with sid 218 and writes it as the record's entire
 * two-byte body.
 */
package unnamed;

public final class BookBoolRecord
        extends AbstractRecord
{
    private short saveLinkValues;

    public BookBoolRecord()
    {
    }

    /**
     * Returns the save link values flag.
     */

    public short getSaveLinkValues()
    {
        return saveLinkValues;
    }

    /**
     * sets save link values
     * @param pValues
     */
    public void setSaveLinkValues(short pValues)
    {
        saveLinkValues = pValues;
    }

    /**
     * Must match write, which emits exactly one short.
     */
    @Override protected int getDataSize()
    {
        return 2;
    }

    @Override public short getSid()
    {
        return 218;
    }

    @Override public void write(Encoder2 o)
    {
        o.writeShort(saveLinkValues);
    }

    @Override public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[BOOKBOOL]\n");
        // Printed in hexadecimal. A negative short is sign-extended to int first, so it prints as
        // eight hex digits.
        buffer.append("    .savelinkvalues  = ").append(Integer.toHexString(getSaveLinkValues())).append("\n");
        buffer.append("[/BOOKBOOL]\n");
        return buffer.toString();
    }
}
