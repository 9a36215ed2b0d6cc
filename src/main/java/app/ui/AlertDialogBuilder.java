/*
 * Wraps an Android Dialog built from the dialog_alert layout and configured through chained
 * setters. build() inflates the layout, hides every child view and creates the Dialog on first
 * use. The setters fill in text, hints, images and click handlers and record which parts were set.
 * show() then reveals only those parts, supplying a default title and a default confirm button
 * when none were given. The setters and the listener methods all dereference views or the dialog
 * created in build(), so build() has to run first.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.frame.core.R;
import com.frame.core.utils.ShapeUtils;

/**
 * @Description AlertDialog封装类，采用Builder模式
 */
public class AlertDialogBuilder {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private EditText inputView;
    private ImageView imageView;
    private TextView codeToastView;
    /**
     * Default display, read once in the constructor and used by build() to size the dialog width.
     */
    private final Display display;
    /**
     * Receives the input text when the button set by the one-argument setConfirm is tapped; stays
     * null until setOnSuccessClickListener is called.
     */
    private SuccessCallback successCallback;
    /**
     * The has* flags are set by the setters and read only by updateVisibility(), which turns them
     * into VISIBLE states at show time.
     */
    private boolean hasTitle = false;
    private boolean hasInput = false;
    private boolean hasMessage = false;
    private boolean hasConfirm = false;
    private boolean hasCancel = false;
    private boolean hasImage = false;
    private final boolean cancelable = false;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Uses the given view's window token to ask the input method manager to hide the soft keyboard
     * for that window.
     */
    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing without a callback; otherwise it hides the keyboard and then passes the
     * EditText's current text. It does not dismiss the dialog.
     */
    private void onConfirmClick(View v) {
        if (successCallback != null) {
            hideKeyboard(context, inputView);
            successCallback.OnSuccess(inputView.getText().toString());
        }
    }

    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    /**
     * The caller's listener runs before the dialog is dismissed, so it can still read the dialog's
     * state; any exception from dismiss is swallowed.
     */
    private void onCancelWithListener(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same order as the cancel handler: the listener runs first, then the dialog is dismissed, and
     * dismiss exceptions are ignored.
     */
    private void onConfirmWithListener(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    private void updateVisibility() {
        // With neither a title nor a message, a default tip title is shown so the dialog is never
        // blank at the top.
        if (!hasTitle && !hasMessage) {
            titleView.setText(R.string.dialog_title_tip);
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasInput) {
            inputView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        if (hasImage) {
            imageView.setVisibility(View.VISIBLE);
        }

        // With no button configured, the confirm view gets the default label and a handler that
        // only dismisses. Example: only setMessage called gives a message, no title and one
        // dismissing confirm button.
        if (!hasConfirm && !hasCancel) {
            confirmView.setText(R.string.confirm);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setOnClickListener(v -> onCancelClick(v));
        }
        if (hasConfirm && hasCancel) {
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }

        if (hasConfirm && !hasCancel) {
            confirmView.setVisibility(View.VISIBLE);
        }
        if (!hasConfirm && hasCancel) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every child starts GONE so that only the parts a setter flagged appear once show() runs
     * updateVisibility().
     */
    public AlertDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        messageView = view.findViewById(R.id.tv_msg);
        messageView.setVisibility(View.GONE);
        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setVisibility(View.GONE);
        confirmView = view.findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.GONE);
        inputView = view.findViewById(R.id.et_msg);
        inputView.setVisibility(View.GONE);
        imageView = view.findViewById(R.id.img_code);
        imageView.setVisibility(View.GONE);
        codeToastView = view.findViewById(R.id.tv_code_toast);
        codeToastView.setVisibility(View.GONE);
        ShapeUtils shapeUtil = ShapeUtils.INSTANCE;
        if (shapeUtil.isNeedChange()) {
            shapeUtil.changeTvColor(codeToastView, 1);
        }
        // An existing Dialog is reused on a repeated build; only its content view is replaced.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.AlertDialogStyle);
        }
        dialog.setContentView(view);
        // Sets the window width to 80% of the display width, truncated to int; for example, 1080
        // px gives 864.
        dialog.getWindow().getAttributes().width = (int) (display.getWidth() * 0.8);
        return this;
    }

    /**
     * Only dismisses when the dialog exists and is showing, and returns this so calls can keep
     * chaining.
     */
    public AlertDialogBuilder dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Goes straight to the Dialog, so it needs build() to have run.
     */
    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogBuilder setInputHint(String hint) {
        hasInput = true;
        inputView.setHint(hint);
        return this;
    }

    /**
     * Also flags and clears the input field, so the dialog shows an empty EditText. An empty
     * string falls back to the default confirm label, and a tap routes through onConfirmClick to
     * the success callback.
     */
    public AlertDialogBuilder setConfirm(String text) {
        hasConfirm = true;
        hasInput = true;
        inputView.setText("");
        if ("".equals(text)) {
            confirmView.setText(R.string.confirm);
        } else {
            confirmView.setText(text);
        }
        confirmView.setOnClickListener(v -> onConfirmClick(v));
        return this;
    }

    /**
     * The image is made visible right away as well as flagged for show().
     */
    public AlertDialogBuilder setImage(String imgUrl, View.OnClickListener onSuccessClickListener) {
        hasImage = true;
        imageView.setVisibility(View.VISIBLE);
        // The string is Base64-decoded into bytes and then into a Bitmap; an empty string skips
        // decoding, but the click handler is still installed.
        if (!imgUrl.isEmpty()) {
            byte[] bytes = Base64.decode(imgUrl, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(v -> {
            if (onSuccessClickListener != null) {
                onSuccessClickListener.onClick(v);
            }
        });
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    /**
     * Only the confirm handler installed by setConfirm(String) reads this callback.
     */
    public void setOnSuccessClickListener(SuccessCallback onSuccessClickListener) {
        this.successCallback = onSuccessClickListener;
    }

    /**
     * The LinkMovementMethod lets clickable spans in the message respond to taps.
     */
    public AlertDialogBuilder setMessage(SpannableString msg) {
        hasMessage = true;
        messageView.setText(msg);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        hasMessage = true;
        messageView.setText(msg);
        return this;
    }

    /**
     * An empty text uses the default cancel label; a tap runs the listener, which may be null, and
     * then dismisses.
     */
    public AlertDialogBuilder setCancel(String text, View.OnClickListener listener) {
        hasCancel = true;
        if ("".equals(text)) {
            cancelView.setText(R.string.cancel);
        } else {
            cancelView.setText(text);
        }
        cancelView.setOnClickListener(v -> onCancelWithListener(listener, v));
        return this;
    }

    /**
     * Unlike the one-argument setConfirm, this leaves the input field alone and dismisses the
     * dialog after the listener runs.
     */
    public AlertDialogBuilder setConfirm(String text, View.OnClickListener listener) {
        hasConfirm = true;
        if ("".equals(text)) {
            confirmView.setText(R.string.confirm);
        } else {
            confirmView.setText(text);
        }
        confirmView.setOnClickListener(v -> onConfirmWithListener(listener, v));
        return this;
    }

    /**
     * An empty title falls back to the default tip string, but it still counts as a set title.
     */
    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        if ("".equals(title)) {
            titleView.setText(R.string.dialog_title_tip);
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Visibility is recomputed on every call, so setters called between two show() calls take
     * effect on the next one.
     */
    public void show() {
        if (dialog != null) {
            updateVisibility();
        }
        if (dialog != null && !dialog.isShowing()) {
            // For a FragmentActivity, show is skipped while the activity is finishing; other
            // contexts show directly, and any exception is printed.
            if (context instanceof FragmentActivity) {
                if (!((FragmentActivity) context).isFinishing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface SuccessCallback {
        void OnSuccess(String inputText);
    }
}
