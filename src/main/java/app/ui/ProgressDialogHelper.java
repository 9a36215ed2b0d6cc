/*
 * Holds one app-wide ProgressDialog in a static field, and every method is synchronized on the
 * class so that show, update and dismiss calls do not interleave. Showing a new message first
 * dismisses a dialog that is still showing, then replaces it.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.frame.core.utils.LogUtils;

public class ProgressDialogHelper {

    public static ProgressDialog progressDialog;

    public static synchronized void dismissProgress() {
        LogUtils.d("CustomProgressDialog", "dismiss()");
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // A Dialog wraps its context in a theme wrapper, so getBaseContext recovers the
                // context passed to the show methods; the cast throws if the context is not a
                // ContextWrapper.
                Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // Cancel is skipped when the owning Activity is finishing or destroyed.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        progressDialog.cancel();
                    }
                } else {
                    progressDialog.cancel();
                }
            }
            // Cleared even when cancel was skipped, so later calls never touch a dialog from a
            // finished Activity.
            progressDialog = null;
        }
    }

    public static synchronized void updateMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Ignored when no dialog is showing.
            progressDialog.setMessage(message);
        }
    }

    /**
     * Back and outside touches cannot close this dialog, so each show needs a matching
     * dismissProgress.
     */
    public static synchronized void showProgressResId(Context context, int strId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(strId));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static synchronized void showProgressMessage(Context context, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


}
