package app.text.html;

import android.widget.TextView;

/**
 * Rich text built from HTML, set into a TextView with into().
 */
public class HtmlText {
    private final CharSequence text;

    private HtmlText(CharSequence text) {
        this.text = text;
    }

    public static HtmlText fromHtml(String html) {
        return new HtmlText(HtmlUtil.fromHtml(html));
    }

    public void into(TextView textView) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
