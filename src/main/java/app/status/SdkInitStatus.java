/*
 * Turns an SDK init status code into a message and a flag for showing it. It logs the message
 * along with the native library version, and when the flag is set it posts a long toast on the
 * main thread. The message and flag are instance state written by setStatus and read later by the
 * posted Runnable. Call setToast before setStatus if the message text and show flags should come
 * from a TiToast; otherwise the built-in Chinese defaults in each case are used.
 */
package app.status;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.tillusory.sdk.TiSDK;
import cn.tillusory.sdk.library.JniMethod;
import cn.tillusory.sdk.net.TiToast;

import app.util.Logger;

/**
 * SDK 初始化状态
 */


public class SdkInitStatus {

    private final String TAG = "InitStatus";
    private int status;//状态码
    /**
     * Prepended to every log line written by setStatus.
     */
    private final String bannerPrefix = "--- 云象视觉 --- ";

    /**
     * Optional source of per-code messages and show flags; while it is null, the hard-coded
     * defaults apply.
     */
    private TiToast toast;
    private String statusMessage;
    private boolean showToast = false;
    /**
     * Static accessor used by the posted Runnable to read the message of the instance that posted
     * it.
     */
    public static String getStatusMessage(SdkInitStatus sdkStatus) {
        return sdkStatus.statusMessage;
    }


    public int getStatus() {
        return status;
    }

    /**
     * The status code is stored first, then the switch sets statusMessage and showToast for the
     * known codes.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            // Code 0 never shows a toast, whether or not a TiToast is set.
            case 0://未初始化
                statusMessage =  "未初始化";
                showToast = false;
                Logger.logInfo(TAG,bannerPrefix + statusMessage);
                break;
            case 100://初始化成功
                // With a TiToast set, each case takes its text from one getter and its show flag
                // from the matching "gets..." getter, e.g. getSuccess and getsSuccess for 100.
                if(toast == null){
                    statusMessage = "云象视觉:初始化成功";
                    showToast =  false;
                }else {
                    statusMessage = toast.getSuccess();
                    showToast = toast.getsSuccess();
                }
                Logger.logInfo(TAG,bannerPrefix + statusMessage);
                break;
            // Code 101 is the only success code whose default shows a toast, and it is logged as
            // an error.
            case 101://初始化成功 测试证书
                if(toast == null){
                    statusMessage = "云象视觉:初始化成功，该证书为测试证书，请勿上线发布使用！";
                    showToast =  true;
                }else{
                    statusMessage = toast.getTest();
                    showToast =  toast.getsTest();
                }
                Logger.logError(TAG,bannerPrefix + statusMessage);
                break;
            // Every negative code below follows the same pattern: the default shows a toast, and
            // the message is logged at debug level.
            case -103://过期的证书
                if(toast == null){
                    statusMessage = "云象视觉:过期的证书";
                    showToast =  true;
                }else {
                    statusMessage = toast.getOdLi();
                    showToast = toast.getsOdLi();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -102://无效的证书
                if(toast == null){
                    statusMessage = "云象视觉:无效的证书";
                    showToast =  true;
                }else {
                    statusMessage = toast.getIvLi();
                    showToast = toast.getsIvLi();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -108://失效的证书
                if(toast == null){
                    statusMessage = "云象视觉:失效的证书";
                    showToast =  true;
                }else {
                    statusMessage = toast.getIeLi();
                    showToast = toast.getsIeLi();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -104://无效的包名
                if(toast == null){
                    statusMessage = "云象视觉:无效的包名";
                    showToast =  true;
                }else {
                    statusMessage = toast.getIvPkg();
                    showToast = toast.getsIvPkg();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -105://无效路径
                if(toast == null){
                    statusMessage = "云象视觉:无效路径";
                    showToast =  true;
                }else {
                    statusMessage = toast.getIvPath();
                    showToast = toast.getsIvPath();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -107://非法的应用名
                if(toast == null){
                    statusMessage = "云象视觉:非法的应用名";
                    showToast =  true;
                }else {
                    statusMessage = toast.getIvAn();
                    showToast = toast.getsIvAn();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -106://无效的模型文件
                if(toast == null){
                    statusMessage = "云象视觉:无效的模型文件";
                    showToast =  true;
                }else {
                    statusMessage = toast.getIvM();
                    showToast = toast.getsIvM();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            case -109://版本号过低
                if(toast == null){
                    statusMessage = "云象视觉:版本号过低，初始化失败，请更新再试";
                    showToast =  true;
                }else {
                    statusMessage = toast.getLowVer();
                    showToast = toast.getsLowVer();
                }
                Logger.logDebug(TAG,bannerPrefix + statusMessage);
                break;
            // An unlisted code leaves statusMessage and showToast from the previous call; for
            // example, setStatus(101) then setStatus(999) logs the 101 message again and, by
            // default, shows its toast again.
            default:
                Logger.logDebug(TAG,bannerPrefix +statusMessage);
                break;
        }
        // Logged on every call, after the per-code message.
        Logger.logInfo(TAG,bannerPrefix +"version: " + JniMethod.version()+"-latest");
        // The toast is posted to the main looper, so setStatus may be called from any thread.
        if (showToast){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run() {
                    // The message is read when the Runnable runs, not when it was posted, so a
                    // later setStatus in between changes the text shown.
                    final Toast toast = Toast.makeText(TiSDK.getInstance().c(),SdkInitStatus.getStatusMessage(SdkInitStatus.this),Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }


    /**
     * Only affects setStatus calls made after it; the current message is not recomputed.
     */
    public void setToast(TiToast toast) {
        this.toast = toast;
    }
}
