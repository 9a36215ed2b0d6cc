package com.bribevex.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bribevex.tomato.login.contract.MainContract;
import com.bribevex.tomato.login.presenter.MainPresenter;
import com.frame.common.entity.AppTabConfigEntity;
import com.frame.core.entity.UnReadSysEntity;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The main screen's tabs come from the server's tab configuration. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private final List<String> names = new ArrayList<>();
    private final boolean[] done = {false};

    @Before public void setUp() { AppRun.server(); }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private void loadTabs() {
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(new MainView() {
            @Override public void onTabConfig(List<AppTabConfigEntity> data) {
                for (AppTabConfigEntity tab : data) names.add(tab.getName());
                done[0] = true;
            }
        });
        presenter.initData();
        assertTrue(AppRun.runUntil(() -> done[0]));
    }

    /** A tab with status "2" is dropped, and so is one for a newer app version. */
    @Test
    public void tabsComeFromTheServerConfiguration() {
        loadTabs();
        assertEquals(List.of("首页", "抖音", "个人中心"), names);
    }

    /** A task configuration answer that is not ok still leaves the tabs to the server's configuration. */
    @Test
    public void taskConfigNotOkStillLoadsTheTabs() {
        JsonElement taskBasic = StubServer.state().config().remove("taskBasic");
        try {
            loadTabs();
        } finally {
            StubServer.state().config().add("taskBasic", taskBasic);
        }
        assertEquals(List.of("首页", "抖音", "个人中心"), names);
    }

    /** With the server out of reach, the two built-in tabs are shown. */
    @Test
    public void unreachableServerGivesTheBuiltInTabs() {
        AppRun.stop();
        loadTabs();
        assertEquals(2, names.size());
    }

    abstract static class MainView extends AppRun.View2Stub implements MainContract.View {
        public void unReadSysMsg(UnReadSysEntity data) {}
        public void needMeasureWebViewHeight() {}
        public void getNewUserMeals(String data) {}
    }
}
