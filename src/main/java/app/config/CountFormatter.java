package app.config;

import java.util.Locale;

/**
 * Short form of a count for labels: below ten thousand as is, above it in 万 with one decimal,
 * for example 12345 gives "1.2万".
 */
public class CountFormatter {

    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.getDefault(), "%.1f万", count / 10000f);
    }
}
