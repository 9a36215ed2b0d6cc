package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mall.R;
import com.app.mall.ui.TBPicRecogGoodsActivity;
import com.bribevex.tomato.AppRun;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Photo goods search: a picture picked on the scan screen is uploaded (Qiniu's form upload to the stand-in
 * server), recognised, and the results page shows the goods found; a picture of no goods offers the search instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /** The scan screen as the app opens it, handed the picked picture as the picker returns it. */
    private CaptureScanFileActivity pick(File picture) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureScanFileActivity.start(from);
        CaptureScanFileActivity scan = Robolectric.buildActivity(CaptureScanFileActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        scan.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scan;
    }

    @Test
    public void photoOfAGoodsShowsItAndAPhotoOfNoneOffersTheSearch() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        File photo = new File(app.getCacheDir(), "photo.png");
        try (InputStream in = new URL("http://127.0.0.1:18080/img/tb1.png").openStream()) { // the thermos' picture
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        pick(photo);
        assertTrue(AppRun.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(photo.getPath(), results.getStringExtra("path"));
        TBPicRecogGoodsActivity page = Robolectric.buildActivity(TBPicRecogGoodsActivity.class, results).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the goods follow a second later
        RecyclerView list = page.findViewById(R.id.rvList);
        assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0));
        assertEquals("番茄保温杯 500ml | ¥39.00 | ", AppRun.texts(list.getChildAt(0)));

        File other = new File(app.getCacheDir(), "other.png");
        Files.write(other.toPath(), "no picture".getBytes());
        pick(other);
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(com.frame.common.R.id.tv_content) != null));
        assertEquals("拍照识别失败，请重新尝试一下吧~", ((TextView) AppRun.dialogWith(com.frame.common.R.id.tv_content)
                .findViewById(com.frame.common.R.id.tv_content)).getText().toString());
    }
}
