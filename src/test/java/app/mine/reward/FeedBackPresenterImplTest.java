package app.mine.reward;

import android.content.Context;

import com.app.mine.contract.MineContract;
import com.app.mine.entity.FeedBackListEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import com.bribevex.tomato.AppRun;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackPresenterImplTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /**
     * J34 image upload: without a login the token call's message is shown; with one, the picture goes to Qiniu's form
     * upload (the stand-in server, by the base host setting) under the server's token and the view gets its key.
     */
    @Test
    public void feedbackPictureIsUploadedUnderTheServersToken() throws Exception {
        AppRun.server();
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "feedback.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        FeedBackView view = new FeedBackView();
        FeedBackPresenterImpl presenter = new FeedBackPresenterImpl();
        presenter.attachView(view);

        presenter.uploadFiles(context, Collections.singletonList(picture.getPath()));
        assertTrue(AppRun.runUntil(() -> "请先登录".equals(view.toast)));

        AppRun.login("13800000001");
        presenter.uploadFiles(context, Collections.singletonList(picture.getPath()));
        assertTrue(AppRun.runUntil(() -> view.files != null));
        JsonArray uploads = StubServer.state().list("uploads");
        JsonObject upload = uploads.get(uploads.size() - 1).getAsJsonObject();
        assertEquals(view.files, upload.get("key").getAsString());
        assertEquals(bytes.length, upload.get("size").getAsInt());
        assertEquals(StubServer.state().userByMobile("13800000001").get("userId"), upload.get("userId"));
    }

    private static class FeedBackView extends AppRun.View2Stub implements MineContract.FeedBackView {
        String files;

        @Override public void onSuccess() { }
        @Override public void fileSuccess(String filesString) { files = filesString; }
        @Override public void getList(List<FeedBackListEntity> list) { }
        @Override public void getListDetail(FeedBackListEntity data) { }
    }
}
