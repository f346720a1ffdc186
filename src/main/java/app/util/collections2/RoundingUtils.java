/*
 * Rounds to two decimal places: 1.236 becomes 123.6, which rounds to 124 and then to 1.24.
 */
package app.util.collections2;

public class RoundingUtils {

    public static double roundToTwoDecimals(double value) {
        double two = Math.pow(10, 2);
        return (Math.round(value * two)) / two;
    }
}
