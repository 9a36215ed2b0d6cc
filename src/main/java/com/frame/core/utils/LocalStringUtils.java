package com.frame.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * String helpers: empty checks, money amounts (fen = 1/100 yuan) and their display forms, URLs
 * and the clipboard.
 */
public class LocalStringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }

    private static BigDecimal toDecimal(String num) {
        try {
            return new BigDecimal(num.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        String s = value.stripTrailingZeros().toPlainString();
        return "-0".equals(s) ? "0" : s;
    }

    /** Fen to yuan with two decimals: "650" gives "6.50". */
    public static String moneyFenToyuan(String fen) {
        return toDecimal(fen).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Fen to yuan without trailing zeros: "650" gives "6.5", "600" gives "6". */
    public static String moneyFenToyuanWOP(String fen) {
        return plain(new BigDecimal(moneyFenToyuan(fen)));
    }

    /** Fen to yuan for display: two decimals, trailing zeros dropped. */
    public static String moneyFenToyuanByFormat(String fen) {
        return moneyFenToyuanWOP(fen);
    }

    /** A yuan amount with two decimals. */
    public static String moneyYuan2Point(String yuan) {
        return toDecimal(yuan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A yuan amount with two decimals at most, trailing zeros dropped. */
    public static String moneyWOP(String yuan) {
        return plain(toDecimal(yuan).setScale(2, RoundingMode.HALF_UP));
    }

    /** Yuan to fen: "6.5" gives "650". */
    public static String moneyYuanToFen(String yuan) {
        return plain(toDecimal(yuan == null ? "0" : yuan).multiply(BigDecimal.valueOf(100)));
    }

    /** A yuan amount rounded up to the cent. */
    public static String moneyUpCeiling(String yuan) {
        return toDecimal(yuan).setScale(2, RoundingMode.CEILING).toPlainString();
    }

    public static double moneyUpCeiling(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.CEILING).doubleValue();
    }

    public static String roundHalfuP(String num, int scale) {
        return toDecimal(num).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String roundHalfDownLast(String num, int scale) {
        return toDecimal(num).setScale(scale, RoundingMode.HALF_DOWN).toPlainString();
    }

    /** A yuan amount with one decimal at most: "5.00" gives "5", "5.55" gives "5.6". */
    public static String getOnePointsMoney(String yuan) {
        return plain(toDecimal(yuan).setScale(1, RoundingMode.HALF_UP));
    }

    public static boolean isPriceNullOrZero(String price) {
        return isEmpty(price) || toDecimal(price).signum() == 0;
    }

    public static int stringToInt(String num) {
        try {
            return toDecimal(num).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static double stringToDouble(String num) {
        return isEmpty(num) ? 0 : toDecimal(num).doubleValue();
    }

    /** True when the first amount covers the second; null when either is not a number. */
    public static Boolean compareTwoStringNum(String first, String second) {
        try {
            return new BigDecimal(first.trim()).compareTo(new BigDecimal(second.trim())) >= 0;
        } catch (Exception e) {
            return null;
        }
    }

    /** Counts from 10000 up in 万 with one decimal: "12345" gives "1.2万". */
    public static String formatBigNum(String num) {
        if (isEmpty(num)) {
            return "0";
        }
        BigDecimal value = toDecimal(num);
        if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return plain(value);
        }
        return plain(value.divide(BigDecimal.valueOf(10000)).setScale(1, RoundingMode.HALF_UP)) + "万";
    }

    public static String formatBigNum2(Object num) {
        return formatBigNum(num == null ? null : String.valueOf(num));
    }

    /** A VIP discount such as "8.5" as shown on the coupon tag ("8.5折"); empty when there is none. */
    public static String wphCopSwitch(String discount) {
        if (isEmpty(discount) || isPriceNullOrZero(discount)) {
            return "";
        }
        return plain(toDecimal(discount)) + "折";
    }

    /** Image paths that start with "//" get the https scheme. */
    public static String converGoodsImagePath(String path) {
        if (path != null && path.startsWith("//")) {
            return "https:" + path;
        }
        return path;
    }

    public static void copyText(Context context, String text) {
        if (context == null) {
            return;
        }
        CopyClipbordHelper helper = CopyClipbordHelper.getInstance();
        if (helper != null) { // the app's own copy: its clipboard search does not read it back and clear it
            helper.copyText(text, true, null);
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static String urlEncoded(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The value of the named query parameter when the text holds one, else the text itself. */
    public static String formatUrlParams(String text, String name) {
        if (text == null || name == null) {
            return text;
        }
        String key = name + "=";
        int start = text.indexOf(key);
        if (start < 0) {
            return text;
        }
        start += key.length();
        int end = text.indexOf('&', start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    public static boolean isDigistOnly(String text) {
        return !isEmpty(text) && text.matches("[0-9]+");
    }

    public static boolean isChineseOnly(String text) {
        return !isEmpty(text) && text.matches("[\\u4e00-\\u9fa5]+");
    }

    public static void startMainActivity(Context context) {
        ARouter.getInstance().build("/app/MainActivity").navigation(context);
    }
}
