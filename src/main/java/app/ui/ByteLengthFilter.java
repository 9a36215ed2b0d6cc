/*
 * Caps edited text at maxLength weighted units by trimming each insertion: the current text is
 * measured first, then source characters are admitted until the total passes the limit.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteLengthFilter implements InputFilter {
    private int maxLength = 12;

    public ByteLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    // 非 ASCII 字符按两个长度计算
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int sourceStartLength = 0;
        int destIndex = 0;
        // Measures the whole of dest, including any range dstart..dend being replaced, and stops
        // early once past the limit.
        for (; destIndex < dest.length(); destIndex++) {
            if (sourceStartLength > maxLength) {
                break;
            }
            sourceStartLength++;
            if (dest.charAt(destIndex) >= 128) {
                sourceStartLength++;
            }
        }
        //碰到了上限
        if (sourceStartLength > maxLength) {
            // Returning an empty string rejects the whole insertion.
            return "";
        }

        int sourceIndex = 0;
        for (; sourceIndex < source.length(); sourceIndex++) {
            if (sourceStartLength > maxLength) {
                break;
            }
            sourceStartLength++;
            if (source.charAt(sourceIndex) >= 128) {
                sourceStartLength++;
            }
        }
        if (sourceStartLength > maxLength) {
            // The loop breaks one index past the character that crossed the limit, hence the -1.
            // With maxLength 4, dest "ab" and source "你好", the count is 4 after 你 and 6 after 好,
            // sourceIndex ends at 2, and only "你" is kept.
            return source.subSequence(0, sourceIndex - 1);
        }
        return source.subSequence(0, sourceIndex);
    }
}
