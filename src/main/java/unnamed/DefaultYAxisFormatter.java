package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Writes y-axis labels as whole numbers with grouped thousands.
 */
public class DefaultYAxisFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,###,##0");

    /**
     * @return the value without decimals, e.g. 1234.56 as "1,235"
     */
    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
