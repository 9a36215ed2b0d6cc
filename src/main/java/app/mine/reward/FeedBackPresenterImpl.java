/*
 * Presenter for a feedback screen: it loads a paged feedback list and one item's detail, submits a
 * feedback form, and uploads local images. Each request shows the view's loading state, runs
 * through the base presenter, and reports back through the attached view. Every callback checks
 * the view for null, because detachView clears it. The image upload is one stream of three steps:
 * fetch an upload token, compress the files, then put each file to Qiniu storage, with the token
 * passed between steps through the qiniuToken field. attachView must run before any request, since
 * each request calls showLoading without a null check.
 */
package app.mine.reward;

import android.content.Context;

import com.app.mine.MineApp;
import com.app.mine.contract.MineContract;
import com.app.mine.entity.FeedBackDetailParm;
import com.app.mine.entity.FeedBackListEntity;
import com.app.mine.entity.FeedBackListResEntity;
import com.app.mine.entity.FeedBackParm;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.entity.RequestListParm;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.compress.Luban;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.base.BasePresenter;
import app.config2.HostConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class FeedBackPresenterImpl  extends BasePresenter implements MineContract.FeedBackPresenter  {

    /**
     * Upload token for the current uploadFiles call; it is reset to empty when the call starts,
     * filled from the token response, then read by every put in the upload step.
     */
    public String qiniuToken;
    private MineContract.FeedBackView view;




    @Override
    public void detachView() {
        super.detachView();
        // Cleared so that responses arriving after detach skip all UI calls; every callback below
        // checks it.
        view = null;
    }


    /**
     * Fetches one feedback item by id. On success the view gets the parsed entity; on a failed
     * response or a thrown error it gets null plus a toast, so an attached view is answered in
     * every outcome.
     */
    @Override
    public void getFeedDetail(@Nullable String id) {
        FeedBackDetailParm parm = new FeedBackDetailParm();
        parm.setId(id);
        view.showLoading();
        startTask(MineApp.getInstance().getService().questionListDetail(parm), new Consumer<BaseResponse<FeedBackListEntity>>() {
            @Override
            public void accept(BaseResponse<FeedBackListEntity> listBaseResponse) throws Exception {
                if(view != null) {
                    view.hideLoading();
                }
                if (listBaseResponse.isOk()) {
                    if(view != null) {
                        // Round-trips the response data through JSON to build a new
                        // FeedBackListEntity via GsonUtils, rather than handing over the object
                        // from the response.
                        String dataJson = new Gson().toJson(listBaseResponse.getData());
                        FeedBackListEntity entity = GsonUtils.parseJSON(dataJson, FeedBackListEntity.class);
                        view.getListDetail(entity);
                    }
                } else {
                    if(view != null) {
                        view.getListDetail(null);
                        view.showToast(listBaseResponse.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(view != null) {
                    view.getListDetail(null);
                    view.hideLoading();
                    view.showToast(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Requests one page of feedback, with index set as the page index. The view gets that page's
     * list, or null when the data is missing, the response fails or the call throws.
     */
    @Override
    public void getFeedList(int index) {
        RequestListParm parm = new RequestListParm();
        parm.setPageIndex(index);
        view.showLoading();
        startTask(MineApp.getInstance().getService().questionList(parm), new Consumer<BaseResponse<FeedBackListResEntity>>() {
            @Override
            public void accept(BaseResponse<FeedBackListResEntity> listBaseResponse) throws Exception {
                if(view != null) {
                    view.hideLoading();
                }
                if (listBaseResponse.isOk()) {
                    if(view != null) {
                        FeedBackListResEntity entity = listBaseResponse.getData();
                        if(entity != null) {
                            view.getList(entity.getList());
                        }else {
                            view.getList(null);
                        }
                    }
                } else {
                    if(view != null) {
                        view.getList(null);
                        view.showToast(listBaseResponse.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(view != null) {
                    view.getList(null);
                    view.hideLoading();
                    view.showToast(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void attachView(MineContract.FeedBackView feedBackView) {
        this.view = feedBackView;
    }

    /**
     * Submits the feedback form. Success only calls onSuccess; a failed response or a thrown error
     * hides loading and shows a toast.
     */
    @Override
    public void uploadDatas(@NotNull FeedBackParm feedback) {
        view.showLoading();
        startTask(MineApp.getInstance().getService().questionInsert(feedback),new Consumer<BaseResponse<Void>>() {
            @Override
            public void accept(BaseResponse<Void> baseResponse) throws Exception {
                if(view != null) {
                    view.hideLoading();
                }
                if(baseResponse.isOk()){
                    if(view != null) {
                        view.onSuccess();
                    }
                }else{
                    if(view != null) {
                        view.showToast(baseResponse.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(view != null) {
                    view.hideLoading();
                    view.showToast(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Uploads the given local image paths and hands their storage keys to the view through
     * fileSuccess as one comma-separated string. A failed token response, a failed upload or any
     * error in the chain ends in a toast instead.
     */
    @Override
    public void uploadFiles(@NotNull Context context, @NotNull List<String> fileList) {
        // Cleared first; the token step below refills it before any upload reads it.
        qiniuToken= "";
        view.showLoading();
        LoginRequestParams params = new LoginRequestParams();
        // The token request carries the saved language setting, or an empty string when none is
        // stored.
        params.setLanguage((String) SPUtils.get("language", ""));
        addDispoable(MineApp.getInstance().getService()
                .getQiNiuToken(params)
                .flatMap((Function<BaseResponse<String>, ObservableSource<List<File>>>) response ->
                        Observable.create(new ObservableOnSubscribe<List<File>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<File>> e) throws Exception {
                                // A non-ok token response becomes an error carrying the server
                                // message. That error skips the compress and upload steps and
                                // reaches the toast handler.
                                if (response.isOk()) {
                                    qiniuToken = response.getData();
                                    // Luban compresses the listed images, and get() returns the
                                    // resulting files, which are emitted as a single list to the
                                    // upload step.
                                    e.onNext(Luban.with(context)
                                            .load(fileList)
                                            .get());
                                } else {
                                    e.onError(new Throwable(response.getMessage()));
                                }
                            }
                        })).flatMap(new Function<List<File>, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final List<File> cuFileList) throws Exception {
        return        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                            // A new upload manager is built for each call from the upload config
                            // in HostConfig.
                            UploadManager uploadManager = new UploadManager(HostConfig.getUploadConfig());

                            // Each successful key is appended here followed by a comma; all
                            // completion callbacks share this buffer and the counter array below.
                            final StringBuffer sb = new StringBuffer();
                            // {total files, finished uploads}
                            final int[] sLenthArr = {cuFileList.size(), 0};
                            // An empty list emits an empty key string at once, because no
                            // completion callback would ever fire to reach the count check.
                            if (cuFileList.isEmpty()) {
                                emitter.onNext("");
                            }
                            int fileIndex = 0;
                            for (File file : cuFileList) {

                            // Each key is "Android", the current milliseconds, the file's index and ".png".
                            uploadManager.put(file, "Android" + System.currentTimeMillis() + "_" + (fileIndex++) + ".png", qiniuToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // Every completion counts, successful or not. Example: three
                                    // files with keys a, b and c finish in any order. The third
                                    // completion makes the counts 3 and 3, the buffer holds the
                                    // keys in completion order with a trailing comma, and the
                                    // substring drops that comma to emit a,b,c.
                                    sLenthArr[1]++;
                                    if (info.isOK()) {
                                        String zyUrl = (String) SPUtils.get("QI_NIU_YUN_TOKEN","");
                                        sb.append(key).append(",");
                                        if (sLenthArr[0] == sLenthArr[1]) {
                                            emitter.onNext(sb.substring(0, sb.length() - 1));
                                        }
                                    } else if (!emitter.isDisposed()) {
                                        emitter.onError(new Throwable(info.error));
                                    }

                                }
                            }, null);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // Runs on the main thread because of observeOn; it hides loading and passes
                    // the joined keys to the view.
                    @Override
                    public void accept(String uploadedKeys) throws Exception {
                        if (view != null) {
                            view.hideLoading();
                            view.fileSuccess(uploadedKeys);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.hideLoading();
                            view.showToast(throwable.getMessage());
                        }
                    }
                }));
    }


    }
