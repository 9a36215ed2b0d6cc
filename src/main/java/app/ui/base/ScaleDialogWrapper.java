/*
 * Builds a ScaleDialog around a layout supplied by a subclass. Each constructor inflates
 * getLayoutRes, passes the view to bindView, stores it as rootView, installs it at the requested
 * size and then calls initAfter. These hooks run inside the superclass constructor, before
 * subclass field initializers. dismiss drops the dialog and context references; after that, show
 * does nothing, and the methods other than show and dismiss need the dialog to still exist.
 */
package app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public abstract class ScaleDialogWrapper {
    public ScaleDialog dialog;
    public View rootView;
    public Context context;

    private View buildViews() {
        View view = View.inflate(context, getLayoutRes(), null);
        bindView(view);
        rootView = view;
        return view;
    }

    public ScaleDialogWrapper(Context context) {
        this.context = context;
        dialog = new ScaleDialog(this.context);
        View view = buildViews();
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initAfter();

    }

    /**
     * width may be a pixel size or a LayoutParams constant such as MATCH_PARENT; height always
     * wraps the content.
     */
    public ScaleDialogWrapper(Context context, int width) {
        this.context = context;
        dialog = new ScaleDialog(this.context);
        View view = buildViews();
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        initAfter();

    }
    public ScaleDialogWrapper(Context context, int width, int height) {
        this.context = context;
        dialog = new ScaleDialog(this.context);
        View view = buildViews();
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        initAfter();
    }

    /**
     * This is the only constructor that picks the theme; the others use ScaleDialog's default
     * style.
     */
    public ScaleDialogWrapper(Context context, int width, int height, int themeResId) {
        this.context = context;
        dialog = new ScaleDialog(this.context, themeResId);
        View view = buildViews();
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        initAfter();
    }

    public void initAfter() {

    }

    /**
     * The exit animation keeps running after the references are dropped, and the window is removed
     * when it ends.
     */
    public void dismiss() {
        if(dialog!=null){
            dialog.dismiss();
        }
        dialog = null;
        context = null;
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean isCancelable) {
        dialog.setDialogCancelable(isCancelable);
    }

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setDialogCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * The dialog must still exist; the value is set straight on the window.
     */
    public void setDimAmount2(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }

    }

    public void setOnDialogDismissListener(ScaleDialog.DismissListener onDialogDismissListener) {
        dialog.setOnDialogDismissListener(onDialogDismissListener);
    }

    public void setOnDialogShowListener(ScaleDialog.ShowListener onDialogShowListener) {
        dialog.setOnDialogShowListener(onDialogShowListener);
    }


    public abstract void bindView(View rootView);

    @LayoutRes
    public abstract int getLayoutRes();

}
