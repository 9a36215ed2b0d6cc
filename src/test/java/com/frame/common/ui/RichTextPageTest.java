/*
 * Robolectric test that opens WebviewLoadRichDataActivity through its startAct helper from a plain
 * activity, builds the screen from the started intent, and checks that the given HTML is shown as
 * plain text under the given title.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.frame.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rich-text page, opened as the withdraw page opens its rules, shows the HTML it was given as text under its title. */
@RunWith(RobolectricTestRunner.class)
public class RichTextPageTest {

    @Test
    public void richTextPageShowsTheGivenHtml() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewLoadRichDataActivity.Companion.startAct(from, "提现规则", "<p>每月<b>25日</b>结算</p>");
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewLoadRichDataActivity.class.getName(), opened.getComponent().getClassName());
        WebviewLoadRichDataActivity page = Robolectric.buildActivity(WebviewLoadRichDataActivity.class, opened).setup().get();
        // Idling the main looper lets any posted rendering of the HTML finish before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) page.findViewById(R.id.tvHtmlText)).getText().toString();
        // The tags are gone from the shown text: <p>每月<b>25日</b>结算</p> reads as 每月25日结算.
        assertTrue(shown, shown.contains("每月25日结算"));
        assertEquals("提现规则", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        com.bribevex.tomato.AppRun.screenshot(page.getWindow().getDecorView(), "rich-text");
    }
}
