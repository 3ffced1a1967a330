/*
 * Packet holding an int value and a short length. It reads them from a DataReader in that order
 * and writes them back in the same order after a leading header byte. getType returns 7, and
 * toString shows only the length.
 */
package unnamed;

public final class ShortPayloadPacket extends CloneableBase
{
    private final int length;

    private final int value;

    public ShortPayloadPacket(DataReader reader)
    {
        // Read order must match writeTo: the int value first, then the short length.
        value = reader.readInt();
        length = reader.readShort();
    }

    @SuppressWarnings("cast")
    @Override
    public final String toString()
    {
        StringBuffer sb = new StringBuffer(64);
        
        sb.append(ShortPayloadPacket.class.getName());
        
        sb.append(" [");
        sb.append("len=");
        sb.append(((int)length));
        sb.append("]");
        
        return sb.toString();
    }

    @Override
    public void writeTo(DataWriter writer)
    {
        // The header byte is getLength() plus 38, written before the payload fields.
        writer.writeByte(getLength() + 38);
        
        writer.writeInt(value); 
        writer.writeShort(length); 
    }

	@Override
	public int getType()
	{
		return 7;
	}
	
	@Override
	public String getName()
	{
		return "";
	}
}
