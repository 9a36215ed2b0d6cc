package com.frame.core.widget.htmltext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * TextView that shows an HTML snippet (rules, notices, goods descriptions) with working links.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Function0<Unit> onHtmlClickListener;

    public Function0<Unit> getOnHtmlClickListener() {
        return onHtmlClickListener;
    }

    /** Called on a tap on the text (a tap on a link opens the link). */
    public void setOnHtmlClickListener(Function0<Unit> listener) {
        onHtmlClickListener = listener;
        setOnClickListener(listener == null ? null : v -> listener.invoke());
    }

    public void setHtmlText(String html) {
        setHtmlText(html, 0);
    }

    /**
     * styleType names the caller's layout style; every style renders the same HTML.
     */
    public void setHtmlText(String html, int styleType) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
