/*
 * Wraps a Double as a Value, storing NaN when given null. formatNumber names NaN and the
 * infinities. It prints other values as plain digits when the exponent is from -6 to 20, and
 * outside that range as scientific notation with a lowercase e and an explicit sign. toString and
 * an invoked "toString" both use it.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

public final class NumberValue2 implements Value {

  private final Double value;

  public NumberValue2(Double value) {
    if (value == null) {
      this.value = Double.NaN;
    } else {
      this.value = value;
    }
  }

  @Override
  public final Value copy() {
    return new NumberValue2(this.value);
  }

  @Override
  public final String formatNumber() {
    if (Double.isNaN(value)) {
        return "NaN";
    } else if (Double.isInfinite(value)) {
        if (value > 0) return "Infinity";
        else return "-Infinity";
    } else {
      BigDecimal bd = BigDecimal.valueOf(value).stripTrailingZeros();

      NumberFormat formatter = new DecimalFormat("0E0");
      formatter.setRoundingMode(RoundingMode.HALF_UP);
      // Keeps every significant digit by asking for precision minus one fraction digits on the
      // mantissa. For example, 1234.5 has precision 5 and formats as "1.2345E3", which becomes
      // "1234.5" below.
      formatter.setMinimumFractionDigits(bd.precision() - 1);
      String result = formatter.format(bd);

      int ePos = result.indexOf("E");
      if (ePos > 0) {
        // We might have an exponent that's too small or
        // too large to print in plain format.
        int exp = Integer.parseInt(result.substring(ePos + 1));
        // For example, 1e21 formats as "1E21"; exponent 21 is out of range, so the result becomes
        // "1e+21". 0.0001 formats as "1E-4"; exponent -4 is in range, so it prints as "0.0001".
        if ((exp >= 0 && exp < 21) || (exp < 0 && exp > -7)) {
          // Just print the number in plain format.
          result = bd.toPlainString();
        } else {
          // Yes, we need both replaces here.
          result = result.replace("E-", "e-").replace("E", "e+");
        }
      }
      return result;
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NumberValue2)) return false;
    NumberValue2 other2 = (NumberValue2) other;
    // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps equals
    // consistent with hashCode.
    return value.equals(other2.value);
  }

  @Override
  public final Boolean toBoolean() {
    // False for NaN and for either zero, true for every other value.
    return !Double.isNaN(value) && value != 0;
  }

  @Override
  public final int hashCode() {
    return value.hashCode();
  }

  @Override
  public final Value invoke(String name, ExecutionScope scope, List arguments) {
    if ("toString".equals(name)) {
      return new StringValue(formatNumber());
    } else {
      throw new IllegalArgumentException(String.format("%s.%s is not a function.", formatNumber(), name));
    }
  }

  @Override
  public final Iterator iterator() {
    return null;
  }

  @Override
  public final String toString() {
    return formatNumber();
  }

  @Override
  public final Double getNumber() {
    return value;
  }
}
