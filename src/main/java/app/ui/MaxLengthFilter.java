/*
 * An InputFilter that caps the EditText's total length at maxLength. It truncates any insertion
 * that would exceed the cap and shows a short toast naming the limit.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.frame.core.R;
import com.frame.core.utils.ToastUtil;

/**
 * 用于限制EditText内输入字符长度
 */
public class MaxLengthFilter implements InputFilter{

    private final int maxLength;
    private final Context context;

    public MaxLengthFilter(Context context, int max) {
        this.maxLength = max;
        this.context = context;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left after the replaced range is removed. Example: max 10, 8 chars
        // present, 2 being replaced gives 10 - (8 - 2) = 4, so a 6-char paste triggers the toast
        // and keeps only 4 chars.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep < end - start) {
            ToastUtil.showShortToast(
                    context,
                    String.format(
                            "%s%d%s",
                            context.getString(R.string.edit_max_hint),
                            maxLength,
                            context.getString(R.string.edit_max_hint1)));
        }
        // "" rejects the insertion, null accepts the source unchanged, and a subsequence keeps
        // just the first keep chars.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
