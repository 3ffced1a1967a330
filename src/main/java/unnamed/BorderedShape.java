/*
 * Builds an array value describing a shape: one constructor puts a shape name before an extra
 * dilation number, and the other puts a four-value shape name before width, gaps and phase
 * numbers.
 */
package unnamed;

public class BorderedShape extends ArrayValue
{
    private boolean added = false;

    public BorderedShape(int shape, float extraDilate)
    {
        super(new NumberValue(extraDilate));
        // Only codes 3, 6 and 7 get their own names; any other code falls back to the default
        // name, which is placed ahead of the dilation number.
        switch(shape)
        {
        case 3:
            addFirst(NameValue.SHAPE_THREE);
            break;
        case 6:
            addFirst(NameValue.SHAPE_SIX);
            break;
        case 7:
            addFirst(NameValue.SHAPE_SEVEN);
            break;
        default:
            addFirst(NameValue.SHAPE_DEFAULT);
            break;
        }
    }

    /**
     * Puts a node at the front at most once per instance; later calls leave the array unchanged
     * and return false.
     */
    public boolean addOnce(Node o)
    {
        if (!added)
        {
            addFirst(o);
            added = true;
            return true;
        }
        return false;
    }

    public boolean isAdded()
    {
        return added;
    }

    public BorderedShape(int widthArray, float width, float gaps, float phase)
    {
        super(NameValue.FOUR_VALUE_SHAPE);
        // negative values are written as null entries
        if(width < 0)
        {
            add(NullValue2.INSTANCE);
        }
        else
        {
            add(new NumberValue(width));
        }
        if(gaps < 0)
        {
            add(NullValue2.INSTANCE);
        }
        else
        {
            add(new NumberValue(gaps));
        }
        add(new NumberValue(phase));
    }
}
