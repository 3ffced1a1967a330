package unnamed;

public final class StringAtom extends WireElement
{
    private String value;
    /**
     * Flag computed from the current string.
     */
    private boolean hashed;
    
    /**
     * Creates a copy of <code>this</code>.
     */
    @Override
    public Object clone()
    {
        StringAtom obj = new StringAtom();
        // Copies the flag with the string, so the copy needs no recheck and stays consistent.
        obj.hashed = this.hashed;
        obj.value = this.value;
        return obj;
    }

    @Override
    protected void writeValue(WireWriter wb)
    {
        // Length goes before the characters. value must be set first, since a null value throws
        // here.
        wb.writeLength(value.length());
        wb.writeString(value);
    }
    
    @Override
    public short getType()
    {
        return 519;
    }
     
    public String getValue()
    {
        return value;
    }
    /**
     * Sets the string and recomputes the flag from it.
     * @param value new value of the string. 
     */
    public void setValue(String value)
    {
    	this.value = value;
        this.hashed = StringValidator.check(this.value);
    }
    @Override
    public String toString()
    {
        return new StringBuffer()
        .append("[STRING]\n")
        .append("    .string            = ").append(value).append("\n")
        .append("[/STRING]\n")
        .toString();
    }
}
