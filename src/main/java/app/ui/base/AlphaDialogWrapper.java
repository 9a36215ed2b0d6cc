/*
 * Builds an AlphaDialog around a layout supplied by a subclass and passes a small set of controls
 * through to it. Each constructor creates the dialog with the subclass's dim choices, inflates the
 * layout and hands it to bindView. It then stores the view as mRootView, installs it at the
 * requested size and finally calls initAfter. These hooks run inside the superclass constructor,
 * so subclass field initializers have not run yet when they are called. dismiss clears mDialog and
 * mContext; after that, show does nothing.
 */
package app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

public abstract class AlphaDialogWrapper {
    public AlphaDialog mDialog;
    public View mRootView;
    public Context mContext;

    private View buildViews() {
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored, and
        // the constructors supply the size through explicit LayoutParams instead.
        View view = View.inflate(mContext, getLayoutRes(), null);
        bindView(view);
        mRootView = view;
        return view;
    }

    public AlphaDialogWrapper(Context context) {
        this.mContext = context;
        mDialog = new AlphaDialog(mContext, getDialogAlpha(), getDialogDimAmount());
        View view = buildViews();
        mDialog.setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initAfter();

    }

    /**
     * width may be a pixel size or a LayoutParams constant such as MATCH_PARENT; height always
     * wraps the content.
     */
    public AlphaDialogWrapper(Context context, int width) {
        this.mContext = context;
        mDialog = new AlphaDialog(mContext, getDialogAlpha(), getDialogDimAmount());
        View view = buildViews();
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        initAfter();

    }
    public AlphaDialogWrapper(Context context, int width, int height) {
        this.mContext = context;
        mDialog = new AlphaDialog(mContext, getDialogAlpha(), getDialogDimAmount());
        View view = buildViews();
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        initAfter();
    }

    /**
     * This is the only constructor that picks the theme; the others use AlphaDialog's default
     * style.
     */
    public AlphaDialogWrapper(Context context, int width, int height, int themeResId) {
        this.mContext = context;
        mDialog = new AlphaDialog(mContext, themeResId, getDialogAlpha(), getDialogDimAmount());
        View view = buildViews();
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        initAfter();
    }

    /**
     * Hook that runs last in every constructor, after the content view is installed; it is empty
     * by default.
     */
    public void initAfter() {

    }

    /**
     * A failed dismiss is printed, and the fields are cleared either way, so the wrapper cannot be
     * shown again afterwards.
     */
    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDialog = null;
        mContext = null;
    }
    /**
     * Reads the stored flag, which reaches the window only on first creation; mDialog must still
     * exist, so call this before dismiss.
     */
    public boolean isCancelable() {
        return mDialog.isDialogCancelable();
    }
    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void setCancelable(boolean isCancelable) {
        mDialog.setDialogCancelable(isCancelable);
    }

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        mDialog.setDialogCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * Sets the dim directly on the window. If called before the first show, onCreate overwrites it
     * when getDialogAlpha is true (0.8) or when getDialogDimAmount is zero or more.
     */
    public void setDimAmount(float dimAmount) {
        if (mDialog != null && mDialog.getWindow() != null) {
            mDialog.getWindow().setDimAmount(dimAmount);
        }
    }

    public void setOnDialogDismissListener(AlphaDialog.DismissListener onDialogDismissListener) {
        mDialog.setOnDialogDismissListener(onDialogDismissListener);
    }

    public void setOnDialogShowListener(AlphaDialog.ShowListener onDialogShowListener) {
        mDialog.setOnDialogShowListener(onDialogShowListener);
    }

    /**
     * A finishing FragmentActivity is skipped here, while other contexts rely on the check inside
     * AlphaDialog.show.
     */
    public void show() {
        if (mContext instanceof FragmentActivity) {
            boolean isFinishing = ((FragmentActivity) mContext).isFinishing();
            if (!isFinishing) {
                try {
                    if (mDialog != null) {
                        mDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (mDialog != null) {
                    mDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void bindView(View rootView);

    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * false keeps the theme's dim unless getDialogDimAmount supplies a value; true forces 0.8.
     */
    public boolean getDialogAlpha() {
        return false;
    }

    /**
     * -1 leaves the theme's dim in place; return a value from 0 to 1 to set it.
     */
    public float getDialogDimAmount() {
        return -1;
    }


}
