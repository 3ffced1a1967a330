/*
 * TaggedValue subclass built from a DataReader whose tag byte is 37.
 */
package unnamed;

public final class PercentCodec extends TaggedValue {
    public PercentCodec(DataReader dataReader) {
        super(dataReader);
    }

    @Override
    protected byte tagByte() {
        return 37;
    }
}
