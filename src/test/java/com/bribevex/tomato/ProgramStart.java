package com.bribevex.tomato;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): the manifest's Application, then its launcher activity, with the stand-in server,
 * following each screen the app opens and writing target/screens/NN-name.png of each screen and dialog it shows.
 * On this first run the splash asks for the agreement (accepted), shows the guide pages (stepped through to the last)
 * and opens the main screen, whose tabs come from the server; each tab is tapped in turn. MainActivity ends its
 * onCreate with the device-safety check, which refuses this unsigned build and calls System.exit: the exit is turned
 * into an exception (AppRun.guardExit), so the run goes on behind the check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private void png(View root, String name) throws Exception {
        System.out.println("screen: " + AppRun.screenshot(root, String.format("%02d-%s", ++shot, name)));
    }

    private View find(Activity a, String id) {
        return a.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /** A showing dialog not shown before (the latest dialog may be a request's loading dialog over it); null if none. */
    private Dialog newDialog(java.util.Set<Dialog> seen) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !seen.contains(d)) return d;
        return null;
    }

    @Test public void start() throws Exception {
        AppRun.server();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        png(splash.getWindow().getDecorView(), splash.getClass().getSimpleName());
        java.util.Set<Dialog> seen = new java.util.HashSet<>();
        Intent next = null;
        for (int step = 0; step < 20 && next == null; step++) {
            AppRun.runUntil(() -> newDialog(seen) != null || shadowOf(app).peekNextStartedActivity() != null
                    || find(splash, "llJoin") != null && find(splash, "llJoin").isShown());
            next = shadowOf(app).getNextStartedActivity();
            Dialog shown = next == null ? newDialog(seen) : null;
            if (shown != null) {
                seen.add(shown);
                png(shown.getWindow().getDecorView(), shown.getClass().getSimpleName());
                View sure = shown.findViewById(app.getResources().getIdentifier("tv_sure", "id", app.getPackageName()));
                if (sure != null) AppRun.tap(sure);
            } else if (next == null) {
                // the guide pages: "next" until the last page opens the app; a later start: skip the countdown
                for (String id : new String[] {"llJoin", "tvJump"}) {
                    View v = find(splash, id);
                    if (v != null && v.isShown()) {
                        png(splash.getWindow().getDecorView(), splash.getClass().getSimpleName());
                        AppRun.tap(v);
                        AppRun.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 1000);
                        break;
                    }
                }
            }
        }
        assertNotNull("the splash screen opened no other screen", next);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        AppRun.createPastExit(controller); // the device-safety check refuses this build and exits
        Activity main = controller.start().postCreate(null).resume().visible().get();
        ViewGroup tabs = (ViewGroup) find(main, "tabview");
        AppRun.runUntil(() -> tabs != null && tabs.getChildCount() > 0);
        png(main.getWindow().getDecorView(), main.getClass().getSimpleName());
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            AppRun.tap(tabs.getChildAt(i));
            AppRun.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 3000);
            Intent opened = shadowOf(app).getNextStartedActivity();
            if (opened != null && opened.getComponent() == null) {
                System.out.println("tab " + i + " asks the system: " + opened);
                png(main.getWindow().getDecorView(), "tab" + i);
            } else if (opened != null) {
                // a tab that opens a screen of its own (a login-gated tab opens the login)
                Activity other = Robolectric.buildActivity(
                        Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
                AppRun.runUntil(() -> false, 3000);
                png(other.getWindow().getDecorView(), "tab" + i + "-" + other.getClass().getSimpleName());
                other.finish();
            } else {
                png(main.getWindow().getDecorView(), "tab" + i);
            }
        }
        // data.json's user signed in: 个人中心 -> 我的订单, with the order page's meal card
        AppRun.login("13800000001");
        AppStart.tab((com.bribevex.tomato.login.view.MainActivity) main, "个人中心");
        AppRun.tap(find(main, "tv_my_order"));
        Intent opened = AppStart.started(com.app.mine.ui.MyOrderActivity.class);
        assertNotNull("我的订单 opened no page", opened);
        Activity orders = Robolectric.buildActivity(com.app.mine.ui.MyOrderActivity.class, opened).setup().visible().get();
        View meal = find(orders, "tvOrderMeal1");
        AppRun.runUntil(() -> meal != null && meal.isShown() && ((android.widget.TextView) meal).length() > 0);
        AppRun.runUntil(() -> false, 3000);
        png(orders.getWindow().getDecorView(), "MyOrderActivity");
    }
}
