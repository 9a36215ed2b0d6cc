package app.text.html;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Turns an HTML snippet (font colours, line breaks) into styled text for a TextView.
 */
public class HtmlUtil {

    public static Spanned fromHtml(String html, int flags) {
        return HtmlCompat.fromHtml(html == null ? "" : html, flags);
    }

    public static Spanned fromHtml(String html) {
        return fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
