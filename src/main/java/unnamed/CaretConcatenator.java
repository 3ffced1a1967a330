package unnamed;

/**
 * Joins two strings into the form "aaaa^bbbb".
 */
public final class CaretConcatenator
    extends b35
{
    public static final b35 INSTANCE = new CaretConcatenator();
    
    private CaretConcatenator() {} // Only one instance needed

    @Override
    protected byte y() { return 7; }

    @Override
    public int w() { return 2; }

    @Override
    public String x(String[]vstrings)
    {
        // Only entries 0 and 1 are read: {"ab","cd"} gives "ab^cd", and a null entry appends
        // "null".
        return new StringBuffer().append(vstrings[0]).append("^").append(vstrings[1]).toString();
    }

}
