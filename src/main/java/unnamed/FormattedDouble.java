/*
 * Immutable double wrapper that formats its value through DoubleFormatter on first request and
 * caches the resulting string.
 */
package unnamed;

public final class FormattedDouble
{
    private String formattedValue;
    private final double value;

    static
    {
        new FormattedDouble(0.0);
    }

    public FormattedDouble(final double paramDouble)
    {
        value = paramDouble;
    }

    /**
     * @return The formatted string representation of this value.
     */
    public String toFormattedString()
    {
        // Formats only once; later calls return the cached string.
        if (formattedValue == null)
        {
            formattedValue = DoubleFormatter.format(value);
        }
        return formattedValue;
    }

    @Override
    public final String toString()
    {
        return getClass().getName() + " [" + toFormattedString() + "]";
    }
}
