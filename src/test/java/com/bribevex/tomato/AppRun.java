package com.bribevex.tomato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import com.bribevex.tomato.application.AppBaseApplication;
import com.frame.common.entity.LoginInfo;
import com.frame.core.common.ActivityModel;
import com.frame.core.common.RxBus;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.CopyClipbordHelper;

import app.goods.share.ShareImageHelper;
import app.mvp.MvpContract;
import server.StubServer;

/**
 * What the start command and the tests share: the stand-in server on the port of the app's base host setting
 * (R.string.ansBaseHost, 127.0.0.1:18080), running the main looper while answers come back from the io threads,
 * PNGs of screens, and a guard that turns System.exit (MainActivity's device-safety check) into an exception.
 * Each test class calls stop() after its tests, so the next class (maybe in another Robolectric sandbox) starts the
 * server afresh from its data file.
 */
public final class AppRun {
    private AppRun() {}

    public static void server() {
        System.setProperty("stubserver.port", "18080");
        StubServer.start();
        // Robolectric gives each test a new Application in the same classes: what the app keeps in statics is reset as
        // a new start of the app would have it. ARouter's init runs once, so it keeps the first test's Application.
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppRun.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // the screens of earlier tests, which no test destroys, leave the stack, and their bus subscriptions with the bus
        ActivityModel.getInstance().finishAll();
        ReflectionHelpers.<List<?>>getField(ActivityModel.getInstance(), "activities").clear();
        ReflectionHelpers.<List<?>>getField(ActivityModel.getInstance(), "group").clear();
        ReflectionHelpers.setField(RxBus.getInstance(), "bus", PublishSubject.create().toSerialized());
        ReflectionHelpers.setStaticField(CopyClipbordHelper.class, "instance", null); // holds the old Application
        ShareImageHelper.instance = null; // its cacheDir is under the old Application's folder
        // the goods and shop jumps' static 3-second guard, set under an earlier test's clock, which Robolectric restarts
        ShareImageHelper.lastClickTime = 0;
        com.frame.common.ui.WebViewActivity.Companion.setStartWebTime(0); // and the web screen's one-second guard
        ReflectionHelpers.setStaticField(com.frame.core.utils.ClickUtils.class, "lastClickTime", 0L); // the double-tap guards
        ReflectionHelpers.setStaticField(com.frame.core.utils.ClickUtils.class, "lastFastClickTime", 0L);
        // the bound views' shared click guard, which an earlier test's last tap closed and whose reopening its looper dropped
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the user caches over the stored settings, still holding an earlier test's user: read again from this test's store
        BaseInfo.getInstance().clearLocalSaveUserInfo();
        BaseInfo.roteEntityList = null;
        ReflectionHelpers.setField(BaseInfo.getInstance(), "hwInviterCode", null);
    }

    /**
     * The showing dialog of this test's app that holds the view of that id, the last shown first; null if none does.
     * ShadowDialog.getLatestDialog() is only the dialog shown last, such as a request's loading dialog; the list also
     * keeps the dialogs that earlier tests left showing.
     */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getContext().getApplicationContext() == RuntimeEnvironment.getApplication()
                    && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /**
     * Creates the activity (MainActivity) as the system does. Its onCreate ends with the device-safety check, which
     * refuses this unsigned build and exits: the test asserts that, and goes on behind the check.
     */
    public static <T extends Activity> ActivityController<T> createPastExit(ActivityController<T> controller) {
        guardExit(true);
        try {
            controller.create();
        } catch (ExitCalled e) {
            return controller;
        } finally {
            guardExit(false);
        }
        throw new AssertionError("the device-safety check let the app go on");
    }

    /**
     * Logs in as the server's user of that mobile, as the login screens leave it: the token kept, then the user's
     * info as the server answers appSelectUser.
     */
    public static void login(String mobile) {
        StubServer.state().userByMobile(mobile).addProperty("accessToken", "test-token-" + mobile);
        LoginInfo.getInstance().setToken("test-token-" + mobile);
        BaseInfo.getInstance().setUserInfo(AppBaseApplication.get().getService().appSelectUser(new UserInfo.Parm())
                .blockingFirst().getData());
    }

    /** The server's system settings (pay channels, switches) kept as the splash keeps them for every later screen. */
    public static void sysParams() {
        BaseInfo.getInstance().setSysInfo(AppBaseApplication.get().getService().selectSysParams(new com.frame.core.entity.SysEntity.param())
                .blockingFirst().getData());
    }

    /**
     * Taps the view as a user does: it must be shown and laid out with a size a finger can hit. performClick() alone
     * also "taps" a 0x0 view or one that is hidden, which no user can.
     */
    public static boolean tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            String hidden = "";
            for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                View g = (View) p;
                if (g.getVisibility() != View.VISIBLE || g.getWidth() <= 0 || g.getHeight() <= 0) {
                    hidden = ", in " + g + (g.getVisibility() != View.VISIBLE ? " (hidden)" : "");
                    break;
                }
            }
            throw new AssertionError("a user cannot tap " + v + ": shown " + v.isShown() + ", " + v.getWidth() + "x" + v.getHeight() + hidden);
        }
        return v.performClick();
    }

    /**
     * The list's row at that position, scrolled into the screen as a user scrolls to it, laid out by the screen itself
     * (a row laid out by hand is laid out again, or dropped, at the next frame).
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        runUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null && !list.isLayoutRequested(), 5000);
        if (holder[0] == null) throw new AssertionError("the list shows no row " + position + ": " + list.getWidth() + "x" + list.getHeight());
        return holder[0].itemView;
    }

    public static void stop() {
        StubServer.stop();
    }

    /** The first shown view under root whose id is that name. */
    public static View shown(View root, String idName) {
        Application app = RuntimeEnvironment.getApplication();
        if (root.getId() == app.getResources().getIdentifier(idName, "id", app.getPackageName()) && root.isShown()) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = shown(((ViewGroup) root).getChildAt(i), idName);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The shown texts under v, in order, each followed by " | ": what a user reads there. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView && v.isShown()) b.append(((android.widget.TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Waits until done, letting the main looper's clock run 50 ms a step (animations, delayed posts). */
    public static boolean frames(BooleanSupplier done) {
        return runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds, for at most a minute (a slow machine needs it); returns the condition. */
    public static boolean runUntil(BooleanSupplier done) {
        return runUntil(done, 60000);
    }

    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.getAsBoolean()) return true;
            } catch (java.util.ConcurrentModificationException e) {
                // the condition read the stand-in server's state while a request was changing it: read again
            }
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(5); } catch (InterruptedException e) { return false; }
        }
    }

    /** Writes the view (an activity's or a dialog's window) to target/screens/NAME.png. */
    public static File screenshot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/screens", name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A presenter's view with no screen behind it; keeps the last toast. */
    public abstract static class View2Stub implements MvpContract.View2 {
        public String toast;
        public void showLoading() {}
        public void showLoading(String title) {}
        public void showLoading(int strId) {}
        public void showLoading(boolean show) {}
        public void hideLoading() {}
        public void hideLoading(int code) {}
        public void showToast(String msg) { toast = msg; }
        public void showToast(int strId) {}
        public void showTipDialog(String msg) {}
        public void showTipDialog(int strId) {}
        public void hideTipDialog() {}
        public void finishActivity() {}
        public Resources getContextResource() { return RuntimeEnvironment.getApplication().getResources(); }
        public boolean isShowLoading() { return false; }
    }

    /**
     * Waits until the requests that the test started have answered and their answers have run on the main looper:
     * no call of the app's client on the wire, no RxJava task running on another thread, nothing due on the main looper.
     */
    public static void settle() {
        if (!runUntil(() -> EachTest.running.get() == 0 && (client() == null || client().dispatcher().runningCallsCount() == 0)
                && shadowOf(Looper.getMainLooper()).isIdle())) {
            throw new AssertionError("requests still running after a minute");
        }
    }

    /** The app's HTTP client, once its first request has built it. */
    public static okhttp3.OkHttpClient client() {
        retrofit2.Retrofit retrofit = ReflectionHelpers.getField(RetrofitUtil.getInstance(), "retrofit");
        return retrofit == null ? null : (okhttp3.OkHttpClient) retrofit.callFactory();
    }

    /**
     * Robolectric calls this at the set-up of every test, in the test's sandbox (META-INF/services names it), before
     * anything of the test runs. A request that an earlier test started and that answers now would land in this test:
     * each task that RxJava schedules carries the test it belongs to (that of the task that scheduled it,
     * else the current one), and the tasks of an ended test are dropped when they come to run; the app's calls still
     * on the wire are cancelled. Whatever a test class does, no answer crosses into the next test.
     */
    public static final class EachTest implements TestEnvironmentLifecyclePlugin {
        private static volatile int test;
        private static final ThreadLocal<Integer> taskOf = new ThreadLocal<>();
        static final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

        @Override public void onSetupApplicationState() {
            test++;
            RxJavaPlugins.setScheduleHandler(task -> {
                Integer from = taskOf.get();
                int of = from != null ? from : test;
                return () -> {
                    if (of != test) return; // an ended test's task
                    boolean main = Looper.getMainLooper() != null && Looper.getMainLooper().isCurrentThread();
                    if (!main) running.incrementAndGet();
                    Integer outer = taskOf.get();
                    taskOf.set(of);
                    try {
                        task.run();
                    } finally {
                        taskOf.set(outer);
                        if (!main) running.decrementAndGet();
                    }
                };
            });
            if (client() != null) client().dispatcher().cancelAll();
        }
    }

    /** The app's System.exit throws this instead of ending the JVM. */
    public static final class ExitCalled extends SecurityException {
        ExitCalled(int status) { super("System.exit(" + status + ")"); }
    }

    @SuppressWarnings("removal")
    public static void guardExit(boolean on) {
        if (on) {
            System.setSecurityManager(new SecurityManager() {
                @Override public void checkPermission(java.security.Permission p) {}
                @Override public void checkPermission(java.security.Permission p, Object context) {}
                @Override public void checkExit(int status) { throw new ExitCalled(status); }
            });
        } else {
            System.setSecurityManager(null);
        }
    }
}
