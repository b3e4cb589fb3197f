package net.ixvavel.tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import net.obj.util.Utils;

public class DoubleUtils {

  /**
   * Rounds to 1/factor: a factor of 100 gives cents.
   */
  public static double round(double value, long factor) {
    return Math.round(value * factor) / (double) factor;
  }

  /**
   * a + b, a null counting as 0, rounded to 1/factor.
   */
  public static Double add(Double a, Double b, long factor) {
    return round(Utils.coalesce(a, 0D) + Utils.coalesce(b, 0D), factor);
  }

  /**
   * a - b, a null counting as 0, rounded to 1/factor.
   */
  public static Double substract(Double a, Double b, long factor) {
    return round(Utils.coalesce(a, 0D) - Utils.coalesce(b, 0D), factor);
  }

  /**
   * The value as German text with two decimals (12.5 gives "12,50"), or defaultValue when null.
   */
  public static String defaultIfNull(Double value, String defaultValue) {
    return value == null ? defaultValue : germanFormat().format(value);
  }

  /**
   * The inverse: "12,50" gives 12.5, null gives defaultValue, and text that is no number throws.
   */
  public static Double defaultIfNull(String value, Double defaultValue) throws ParseException {
    return value == null ? defaultValue : germanFormat().parse(value).doubleValue();
  }

  private static DecimalFormat germanFormat() {
    return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));
  }
}
