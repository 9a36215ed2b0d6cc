package com.bribevex.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevex.tomato.login.contract.SplashContract;
import com.bribevex.tomato.login.presenter.SplashPresenter;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The splash's banner and parameter chain against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {
    private final List<AppSettingEntity> pages = new ArrayList<>();
    private final AtomicBoolean net = new AtomicBoolean();
    private final AtomicBoolean success = new AtomicBoolean();
    private final AtomicBoolean main = new AtomicBoolean();
    private final AtomicInteger countdown = new AtomicInteger(-1);
    private final AtomicReference<String> video = new AtomicReference<>();

    @Before public void setUp() { AppRun.server(); }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private void start() {
        SplashPresenter presenter = new SplashPresenter();
        presenter.attachView(new SplashView() {
            @Override public void doCountdown(int seconds) { countdown.set(seconds); }
            @Override public void doSuccess() { success.set(true); }
            @Override public void doBannerList(List<? extends AppSettingEntity> list, boolean isNet, String url) {
                pages.addAll(list);
                net.set(isNet);
                video.set(url);
            }
            @Override public void goMain() { main.set(true); }
            @Override public void goMainActivity(String adUrl) {}
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter.init(activity);
    }

    /** The first start (the server names no guide pictures) shows the four local guide pages, with no countdown. */
    @Test
    public void firstStartShowsTheGuidePagesAndLoadsTheParams() {
        start();
        assertTrue(AppRun.runUntil(() -> success.get() && !pages.isEmpty()));
        assertEquals(4, pages.size());
        assertFalse(net.get());
        assertEquals(-1, countdown.get());
    }

    /** A later start shows the server's splash picture, counts down its seconds and goes to the main screen. */
    @Test
    public void laterStartShowsTheSplashPictureAndCountsDownToTheMainScreen() {
        SPUtils.put("FIRST_KEY", false);
        start();
        assertTrue(AppRun.runUntil(main::get));
        assertTrue(net.get());
        assertTrue(pages.get(0).getLink().endsWith("img/splash.png"));
        assertEquals(1, countdown.get());
    }

    /** A later start whose splash ad is a video named on the picture host plays it from there, not from a bare name. */
    @Test
    public void laterStartPlaysTheSplashVideoFromThePictureHost() {
        JsonObject ad = StubServer.state().config().getAsJsonObject("appSetting").getAsJsonObject("app");
        ad.addProperty("adUrlType", "2");
        ad.addProperty("adUrl", "splash.mp4");
        SPUtils.put("FIRST_KEY", false);
        start();
        boolean shown = AppRun.runUntil(() -> success.get() && video.get() != null);
        AppRun.stop(); // the next test starts the server afresh from its data file
        assertTrue(shown);
        assertEquals("http://127.0.0.1:18080/img/splash.mp4", video.get());
    }

    /** With the server out of reach, the splash still goes on to the main screen. */
    @Test
    public void unreachableServerStillLeadsToTheMainScreen() {
        AppRun.stop();
        start();
        assertTrue(AppRun.runUntil(main::get));
        assertTrue(pages.isEmpty());
    }

    /** The splash opened by a link whose address has no query part (an opaque URI) still goes on to the main screen. */
    @Test
    public void splashOpenedByAnOpaqueLinkStillLeadsToTheMainScreen() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppStart.throughSplash(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setData(android.net.Uri.parse("tomato:home")));
    }

    abstract static class SplashView extends AppRun.View2Stub implements SplashContract.View {}
}
