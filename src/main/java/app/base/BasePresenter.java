package app.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.frame.common.base.BaseAppPresenter;
import com.frame.common.entity.LoginInfo;
import com.frame.common.widget.MarqueeTextView;
import com.frame.core.utils.SPUtils;

import app.goods.share.ShareImageHelper;

/**
 * The presenter base under the name the app.* and mine presenters import; the rest of it is in
 * BaseAppPresenter.
 */
public abstract class BasePresenter extends BaseAppPresenter {

    /**
     * True when a user is logged in. Otherwise, with toLogin and a context, asks the user to log in.
     */
    public boolean checkUserLogin(Object context, boolean toLogin) {
        if (toLogin && context instanceof Context) {
            return LoginInfo.getInstance().isToLogin((Context) context);
        }
        return LoginInfo.getInstance().isLogin();
    }

    /**
     * Shows the scrolling notice of this lamp type in the view, or hides the view when the notice
     * is off, empty, switched off in the shop settings ("SHOP_MARQUE_CONFIG") or fails to load.
     */
    public void getMarqueeData(Activity activity, MarqueeTextView mqvView, String type) {
        String shopConfig = (String) SPUtils.get("SHOP_MARQUE_CONFIG", "");
        ShareImageHelper.getInstance().fetchMarqueeConfig(type, data -> activity.runOnUiThread(() -> {
            if (mqvView == null) {
                return;
            }
            if (!TextUtils.isEmpty(shopConfig) && data != null && shopConfig.contains(data.getLampType() + ",")) {
                mqvView.setVisibility(View.GONE);
            } else if (data == null || data.getStatus() != 1 || TextUtils.isEmpty(data.getContent())) {
                mqvView.setVisibility(View.GONE);
            } else {
                mqvView.setVisibility(View.VISIBLE);
                mqvView.setData(data);
            }
        }), msg -> activity.runOnUiThread(() -> {
            if (mqvView != null) {
                mqvView.setVisibility(View.GONE);
            }
        }));
    }
}
