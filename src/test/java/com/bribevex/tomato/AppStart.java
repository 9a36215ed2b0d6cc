package com.bribevex.tomato;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app from its start, as a user goes: the launcher's splash, the main screen it opens, a tab tapped there. */
public final class AppStart {
    private AppStart() {}

    /** From the launcher: the process start (the manifest's providers), the splash, then the main screen it opens. */
    public static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        return create(throughSplash(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))).get();
    }

    /**
     * The splash opened by the intent, as a user goes through it (the agreement accepted, the guide pages stepped
     * through, the countdown skipped); answers the main screen's intent it starts, once the finished splash is gone.
     */
    public static Intent throughSplash(Intent intent) {
        // ARouter keeps the Application of its first init; Robolectric makes a new one for each test
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppStart.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity splash = controller.get();
        Intent next = null;
        for (int step = 0; step < 30 && next == null; step++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View sure = d.isShowing() ? d.findViewById(R.id.tv_sure) : null;
                if (sure != null) AppRun.tap(sure);
            }
            for (int id : new int[] {R.id.llJoin, R.id.tvJump}) {
                View v = splash.findViewById(id);
                if (v != null && v.isShown()) AppRun.tap(v);
            }
            AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 500);
            next = started(MainActivity.class);
        }
        assertNotNull("the splash opened no main screen", next);
        controller.pause().stop().destroy();
        return next;
    }

    /** The next screen of that class the app has started, passing over other screens and the system's (permission) requests. */
    public static Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The main screen the intent opens; its device-safety check refuses this unsigned build, and the run goes on. */
    public static ActivityController<MainActivity> create(Intent intent) {
        return AppRun.createPastExit(Robolectric.buildActivity(MainActivity.class, intent)).start().postCreate(null).resume().visible();
    }

    /** A tab the server gives the main screen's bar: its name, and the jump (turnUrl) a tap on it takes. */
    public static void serverTab(int id, String name, String turnUrl) {
        com.google.gson.JsonObject tab = new com.google.gson.JsonObject();
        tab.addProperty("id", id);
        tab.addProperty("name", name);
        tab.addProperty("isShow", 1);
        tab.addProperty("status", "1");
        tab.addProperty("turnUrl", turnUrl);
        server.StubServer.state().config().getAsJsonArray("tabs").add(tab);
    }

    /** Taps the main screen's tab of that name, once the tabs have come from the server. */
    public static void tab(MainActivity main, String name) {
        ViewGroup tabs = main.findViewById(R.id.tabview);
        View[] found = new View[1];
        assertTrue("no tab " + name, AppRun.runUntil(() -> {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView text = tabs.getChildAt(i).findViewById(R.id.tv_text);
                if (text != null && name.contentEquals(text.getText())) found[0] = tabs.getChildAt(i);
            }
            return found[0] != null;
        }));
        AppRun.tap(found[0]);
        AppRun.runUntil(() -> false, 300);
    }
}
