/*
 * Wraps an Android Dialog that shows the ad loading layout across the full display width. Callers
 * construct it, call create() before any setter or show(), then show() and dismiss() it, and the
 * setters return this for chaining.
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

public class AdLoadingDialog {
    private final Context context;
    private final Display display;
    private Dialog dialog;
    private ImageView loadingImage;

    public AdLoadingDialog(Context context) {
        this.context = context;
        // The default display is captured once and is read later by create() to size the window.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AdLoadingDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_ad, null);
        loadingImage = view.findViewById(R.id.img_loading);
        // The Dialog is built only on the first create(), and a later create() inflates a fresh
        // layout into that same Dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.ProgressDialogStyle2);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().width = display.getWidth();
        return this;
    }

    public AdLoadingDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    public AdLoadingDialog setCancelable(boolean isCancelable) {
        // Needs create() to have run first, otherwise dialog is still null and this throws.
        dialog.setCancelable(isCancelable);
        return this;
    }

    public AdLoadingDialog setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        // Shows only when not already showing and the context is a FragmentActivity that is not
        // finishing; with any other context type show() does nothing.
        if (dialog != null && !dialog.isShowing()) {
            if (context instanceof FragmentActivity) {
                if (!((FragmentActivity) context).isFinishing()) {
                    dialog.show();
                }
            }
        }
    }
}
