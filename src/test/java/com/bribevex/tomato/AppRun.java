package com.bribevex.tomato;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.bribevex.tomato.application.AppBaseApplication;
import com.frame.common.entity.LoginInfo;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;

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
        // the goods and shop jumps' static 3-second guard, set under an earlier test's clock, which Robolectric restarts
        app.goods.share.ShareImageHelper.lastClickTime = 0;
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

    public static void stop() {
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds, for at most fifteen seconds; returns the condition. */
    public static boolean runUntil(BooleanSupplier done) {
        return runUntil(done, 15000);
    }

    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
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
