package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.R;
import com.frame.common.entity.LoginInfo;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import server.StubServer;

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

    /** Two web pages among the home page's head tabs, one open to all and one for users only: a visitor who picks the
     * open one sees its page with no login bar over it. */
    @Test
    public void homeTabPageOpenToAllShowsNoLoginBarBesideAPageForUsers() {
        AppRun.server();
        LoginInfo.getInstance().clear();
        String free = "https://h5.example/free";
        StubServer.state().config().getAsJsonArray("shopUI").add(JsonParser.parseString("{\"id\": \"9\", \"type\": "
                + "\"HeadCategoryBar\", \"box\": {}, \"list\": [{\"type\": \"1\", \"text\": \"推荐\"}, {\"type\": \"1\", "
                + "\"text\": \"免登页\", \"url\": {\"parent\": \"Primordial\", \"android\": \"" + free + "\", \"isLogin\": 2}}, "
                + "{\"type\": \"1\", \"text\": \"会员页\", \"url\": {\"parent\": \"Primordial\", \"android\": "
                + "\"https://h5.example/member\", \"isLogin\": 1}}]}"));
        MainActivity main = AppStart.main();
        View[] tab = new View[1];
        assertTrue("tab", AppRun.runUntil(() -> (tab[0] = PTH5ActPageTest.shownText(main.getWindow().getDecorView(), "免登页")) != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the visitor looks at the home page a moment
        View item = tab[0];
        while (!item.isClickable()) item = (View) item.getParent(); // the tab's row, where a finger on its word lands
        AppRun.tap(item);
        WebViewSubFragment[] page = new WebViewSubFragment[1];
        assertTrue("page loaded", AppRun.runUntil(() -> (page[0] = web(main.getSupportFragmentManager(), free)) != null
                && WebPageTest.page(page[0].requireView()) != null));
        assertEquals(View.GONE, page[0].requireView().findViewById(R.id.llyLoginContainer).getVisibility());
    }

    /** The web page of that address among the screen's pages, at any depth. */
    private static WebViewSubFragment web(FragmentManager fm, String url) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof WebViewSubFragment && url.equals(((WebViewSubFragment) f).getMUrl())) return (WebViewSubFragment) f;
            WebViewSubFragment hit = f.isAdded() ? web(f.getChildFragmentManager(), url) : null;
            if (hit != null) return hit;
        }
        return null;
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
