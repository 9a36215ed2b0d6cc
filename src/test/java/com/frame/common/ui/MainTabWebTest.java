package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Main tabs of the common UI: a tab the server configures as a custom page shows that web page in the main screen; a
 * tab of a kind this version does not know shows the version placeholder (BlankWithUpdateFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabWebTest {
    private static final String PAGE = "https://h5.example/tab";

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    @Test
    public void customTabShowsItsPageAndATabOfAnUnknownKindThePlaceholder() {
        AppRun.server();
        AppRun.login("13800000001");
        tab(7, "{\"parent\":\"Custom\",\"android\":\"" + PAGE + "\",\"name\":\"活动页\"}");
        tab(8, "{\"parent\":\"Later\",\"name\":\"新玩法\"}"); // a kind of page this version does not know
        ActivityController<MainActivity> controller = AppRun.createPastExit(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        ViewGroup tabs = main.findViewById(com.bribevex.tomato.R.id.tabview);
        assertTrue(AppRun.runUntil(() -> tabs.getChildCount() > 0));
        AppRun.tap(tabs.getChildAt(tabs.getChildCount() - 2));
        assertTrue(AppRun.runUntil(() -> web(main) != null && web(main).isResumed()));
        assertTrue(AppRun.runUntil(() -> {
            ShadowWebView page = WebPageTest.page(web(main).requireView());
            return page != null && String.valueOf(page.getLastLoadedUrl()).startsWith(PAGE + "?"); // with the tab's order source
        }));

        AppRun.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        assertTrue(AppRun.runUntil(() -> shown(main, BlankWithUpdateFragment.class) != null && shown(main, BlankWithUpdateFragment.class).isResumed()));
        assertEquals("当前版本暂不支持该功能，敬请期待", ((TextView) shown(main, BlankWithUpdateFragment.class).requireView()
                .findViewById(R.id.tv_info)).getText().toString());
    }

    private static void tab(int id, String turnUrl) {
        AppStart.serverTab(id, "tab" + id, turnUrl);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static WebViewSubFragment web(MainActivity main) {
        return shown(main, WebViewSubFragment.class);
    }
}
