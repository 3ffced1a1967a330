package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Writes chart values and axis labels with one decimal digit and grouped thousands.
 */
public class OneDecimalValueFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,###,##0.0");

    /**
     * @return the value with one decimal digit, e.g. 1234.56 as "1,234.6"
     */
    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
