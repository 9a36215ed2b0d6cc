package app.common.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.frame.common.constants.CommonHttpConst;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.ConstUrlHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * Shares text, pictures, web links and mini programs to WeChat (scene 0 a chat, 1 the moments),
 * and pictures with text through the system share sheet.
 */
public class ShareManager2 {
    private static final int THUMB_SIZE = 150;
    private static ShareManager2 instance;

    private final Context context;
    private final IWXAPI api;
    private boolean shareImg = true;
    private String linkTitle = "";
    private String linkUrl = "";
    private String apkName;
    private String apkDesc;
    private Bitmap apkIcon;

    private ShareManager2(Context context) {
        this.context = context.getApplicationContext();
        String appId = CommonHttpConst.Companion.getWeiXinAppID();
        api = WXAPIFactory.createWXAPI(this.context, appId, true);
        api.registerApp(appId);
    }

    public static synchronized ShareManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager2(context);
        }
        return instance;
    }

    public static ShareManager2 newInstance(Context context) {
        return new ShareManager2(context);
    }

    public static ShareManager2 create(Activity activity) {
        return new ShareManager2(activity);
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setISShareImg(boolean shareImg) {
        this.shareImg = shareImg;
    }

    /** Sets the invite link that invite shares carry. */
    public void initInviteContent() {
        linkTitle = "邀请你一起来";
        linkUrl = ConstUrlHelper.INSTANCE.getRegisterH5();
    }

    /** The app card of the invite share: name, description, icon, link title and link. */
    public void setApkConfig(String name, String desc, Bitmap icon, String title, String url) {
        apkName = name;
        apkDesc = desc;
        apkIcon = icon;
        linkTitle = title;
        linkUrl = url;
    }

    public void shareText(String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = text;
        send("text", message, scene);
    }

    public void shareContent(String text, int scene) {
        shareText(text, scene);
    }

    public void shareBitmap(Bitmap bitmap, int scene) {
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumb(bitmap);
        send("img", message, scene);
    }

    public void shareImage(Bitmap bitmap, int scene) {
        shareBitmap(bitmap, scene);
    }

    /** A web link card; the picture at imageUrl is its thumbnail. */
    public void shareWebPage(String title, String url, String desc, String imageUrl, int scene) {
        new Thread(() -> {
            Bitmap picture = null;
            try {
                picture = Glide.with(context).asBitmap().load(imageUrl).submit(THUMB_SIZE, THUMB_SIZE).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendWebPage(title, url, desc, picture, scene);
        }).start();
    }

    public void shareWebPage(Context context, String title, String url, String desc, int iconRes, int scene) {
        sendWebPage(title, url, desc, BitmapFactory.decodeResource(context.getResources(), iconRes), scene);
    }

    public void shareWeb(String title, String url, String desc, String imageUrl, int scene) {
        shareWebPage(title, url, desc, imageUrl, scene);
    }

    public void shareUrl(String title, String url, String desc, String imageUrl, int scene) {
        shareWebPage(title, url, desc, imageUrl, scene);
    }

    public void shareLink(String title, String url, String desc, String imageUrl, int scene) {
        shareWebPage(title, url, desc, imageUrl, scene);
    }

    public void shareGoods(String title, String url, String desc, String imageUrl, int scene) {
        shareWebPage(title, url, desc, imageUrl, scene);
    }

    public void shareDyLink(String title, String url, String desc, String imageUrl, int scene) {
        shareWebPage(title, url, desc, imageUrl, scene);
    }

    /** A goods link to a chat, or with the picture flag on, its picture. */
    public void shareWechatURL(String title, String url, String imageUrl, String desc,
                               MoneyCaltHelper.Platfroms platform, boolean fromDetail) {
        shareGoodsUrl(title, url, imageUrl, desc, 0);
    }

    public void shareFriendURL(String title, String url, String imageUrl, String desc,
                               MoneyCaltHelper.Platfroms platform, boolean fromDetail) {
        shareGoodsUrl(title, url, imageUrl, desc, 1);
    }

    public void shareWxMiniPro(String path, Bitmap bitmap, String title, String desc) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = ConstUrlHelper.INSTANCE.getRegisterH5();
        miniProgram.userName = AppComUtils.INSTANCE.getWxMiniProRelease();
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = desc;
        message.thumbData = thumb(bitmap);
        send("miniProgram", message, 0);
    }

    /** Text with a picture through the system share sheet. */
    public void shareImageUri(String text, Uri uri, WeakReference<Activity> activity) {
        Activity host = activity.get();
        if (host == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        host.startActivity(Intent.createChooser(intent, "分享"));
    }

    public void shareImage(String text, Uri uri, WeakReference<Activity> activity) {
        shareImageUri(text, uri, activity);
    }

    public void shareFile(String text, Uri uri, WeakReference<Activity> activity) {
        shareImageUri(text, uri, activity);
    }

    public void unRegister() {
        api.unregisterApp();
    }

    public void release() {
        unRegister();
        if (instance == this) {
            instance = null;
        }
    }

    private void shareGoodsUrl(String title, String url, String imageUrl, String desc, int scene) {
        if (shareImg) {
            new Thread(() -> {
                try {
                    shareBitmap(Glide.with(context).asBitmap().load(imageUrl).submit().get(), scene);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendWebPage(title, url, desc, null, scene);
                }
            }).start();
        } else {
            shareWebPage(title, url, desc, imageUrl, scene);
        }
    }

    private void sendWebPage(String title, String url, String desc, Bitmap picture, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        if (picture != null) {
            message.thumbData = thumb(picture);
        }
        send("webpage", message, scene);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq((BaseReq) req);
    }

    private static byte[] thumb(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
