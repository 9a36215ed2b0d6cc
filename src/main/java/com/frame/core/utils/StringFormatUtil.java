package com.frame.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts.
 */
public class StringFormatUtil {

    /** Two decimals at most, trailing zeros dropped: 1.5 gives "1.5", 2.0 gives "2". */
    public static String formatFloat(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
