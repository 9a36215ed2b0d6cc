/*
 * Replaces the text range it covers with its own fixed string, drawn in white on a rounded
 * rectangle of bgColor. The text of the range itself is ignored. getSize measures that string,
 * caches the width, and returns it as the span's width; draw reads the cached width, so it depends
 * on getSize having run first.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.frame.common.R;

public class RoundBgSpan extends ReplacementSpan {

    private final int bgColor;
    private final int radius;
    private final Context context;
    private final String text;
    /**
     * Written by getSize and read by draw. It stays 0 until getSize has run.
     */
    private int textWidth;
    public RoundBgSpan(Context context, int bgColor, int radius, String s) {
        this.bgColor = bgColor;
        this.radius = radius;
        this.context = context;
        text = s;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.getColor();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // The background runs from the ascent to the descent around baseline y, and is as wide as
        // the width cached by getSize.
        RectF oval = new RectF(x, y + paint.ascent(), x + textWidth, y + paint.descent()); // 设置个新的长方形

        canvas.drawRoundRect(oval, radius, radius, paint);  //绘制背景
        //画文字
        paint.setColor(context.getResources().getColor(R.color.white));
        // The text starts one radius in from the left edge of the background.
        canvas.drawText(this.text, x + radius, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the string's width plus four radii. Example: a 40px string with radius 5
        // gives 60, leaving 5px left of the text and 15px right of it.
        textWidth = (int) (paint.measureText(this.text) + radius * 4);
        return textWidth;
    }
}
