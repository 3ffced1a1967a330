package unnamed;

public final class SaveRecalcRecord extends Attribute
{
    /**
     * Record id 0x5F. Its body is a single 2-byte value.
     */
    public final static short sid = 0x5F;
    private short			  field_1_recalc;


    /** Creates new SaveRecalcRecord */
    public SaveRecalcRecord()
    {
    }

    @Override
    public Object clone() {
      SaveRecalcRecord rec = new SaveRecalcRecord();
      rec.field_1_recalc = field_1_recalc;
      return rec;
    }

    @Override
	protected int getDataSize() {
        // This must stay in step with serialize, which writes exactly one short.
        return 2;
    }

    @Override
	public void serialize(DataWriter out) {
        out.writeShort(field_1_recalc);
    }

    /**
     * get the recalc on load flag
     * @return boolean representing the 'recalc on load flag' flag (false = no recalc; true = recalc)
     */

    public boolean isRecalc()
    {
        // Only a stored 1 reads as true. Any other value, including values read from a file, reads
        // as false.
        return field_1_recalc == 1;
    }

    /**
     * set the recalc on load flag
     * @param  calc representing the recalc flag (false = no recalc; true = recalc)
     */

    public void setRecalc( boolean calc )
    {
        // The setter only ever stores 0 or 1.
        field_1_recalc = (short)(calc ? 1
                                      : 0);
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
	public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[SAVERECALC]\n");
        buffer.append("    .recalc         = ")
            .append(isRecalc()).append("\n");
        buffer.append("[/SAVERECALC]\n");
        return buffer.toString();
    }
}
