/*
 * Shows a full-width progress dialog whose image is loaded by Glide from a URL built out of a
 * stored prefix and the app settings. As with the other dialog wrappers, create() must run before
 * any setter or show(), and the setters return this for chaining.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.frame.core.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.SPUtils;

public class LoadingDialog {
    private final Context context;
    private final Display display;
    private Dialog dialog;
    private ImageView loadingImage;

    public LoadingDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LoadingDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        loadingImage = view.findViewById(R.id.img_loading);
        // The image URL is the stored QI_NIU_YUN_TOKEN value, or an empty string if none is
        // stored, with the loading picture path from the app settings appended directly with no
        // separator.
        String qiNiuToken = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String loadingPic = BaseInfo.getInstance().getAppSettingInfo().getLoadingPic();
        GlideImageUtil.loadCenterCropImage(context, qiNiuToken + loadingPic, loadingImage);
        // The Dialog is built only on the first create(); repeat calls load the image again and
        // set a new layout on the same Dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.ProgressDialogStyle);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Sets the width in the window's attributes to the display width in pixels.
        dialog.getWindow().getAttributes().width = display.getWidth();
        return this;
    }

    public LoadingDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    public LoadingDialog setCancelable(boolean isCancelable) {
        // Throws if create() has not run, since dialog is still null.
        dialog.setCancelable(isCancelable);
        return this;
    }

    public LoadingDialog setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        // Does nothing when the dialog is already showing, when the context is not a
        // FragmentActivity, or when that activity is finishing.
        if (dialog != null && !dialog.isShowing()) {
            if (context instanceof FragmentActivity) {
                if (!((FragmentActivity) context).isFinishing()) {
                    dialog.show();
                }
            }
        }
    }
}
