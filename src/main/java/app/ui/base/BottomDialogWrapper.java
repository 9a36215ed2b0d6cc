/*
 * Shows a subclass's layout in a dialog with no title, docked to the bottom of the screen, as wide
 * as the screen and over a transparent window background. The constructor inflates getLayoutRes(),
 * passes the root to bindView() before it becomes the dialog content, and then sizes the window.
 * show() and dismiss() check the dialog's state first.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * Base that shows a subclass layout in a full-width dialog docked to the bottom of the screen,
 * like AlphaDialogWrapper does in the middle.
 */
public abstract class BottomDialogWrapper {
    public Dialog mDialog;
    public View mRootView;
    public Context mContext;

    /**
     * Java runs the subclass overrides getLayoutRes() and bindView() from this super constructor,
     * so they run before any of the subclass's own field initialisers.
     */
    public BottomDialogWrapper(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = View.inflate(context, getLayoutRes(), null);
        bindView(mRootView);
        mDialog.setContentView(mRootView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        // Showing is skipped while the host Activity is finishing; a context that is not an
        // Activity always goes on to show.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public void dismiss() {
        // Only a dialog that is showing gets dismissed, so a second call, or a call before show(),
        // does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void bindView(View rootView);

    @LayoutRes
    public abstract int getLayoutRes();
}
