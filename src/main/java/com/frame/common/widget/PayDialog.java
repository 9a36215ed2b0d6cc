/*
 * Bottom-anchored dialog fragment with a ten-key keypad that collects a six-digit payment
 * password. A static factory creates it, attaches arguments and shows it at once. onCreateDialog
 * then builds the window and calls initView, which sets the title, collects the six dot views in
 * order and wires the keys. Each digit key appends to password and calls refreshDots, which
 * redraws the dots. Once six digits are present and a listener is set, refreshDots hands the
 * string to the listener and dismisses the dialog.
 */
package com.frame.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.frame.common.R;
import com.frame.core.base.BaseAppDialog;
import com.frame.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PayDialog extends BaseAppDialog {
    /**
     * Receives the finished password; while null, neither refreshDots nor onConfirm delivers
     * anything and the dialog stays open at six digits.
     */
    public PasswordListener listener;
    private TextView dot1;
    private TextView dot2;
    private TextView dot3;
    private TextView dot4;
    private TextView dot5;
    private TextView dot6;
    private TextView backView;

    /**
     * Digits entered so far, always 0 to 6 characters: digit handlers stop appending at 6 and
     * onBackspace ignores an empty string.
     */
    private String password = "";
    /**
     * Dot views in left-to-right entry order, filled by initView; refreshDots indexes it by
     * password position, so it must hold six views before the first key press.
     */
    private final List<TextView> dots = new ArrayList<>();

    /**
     * Every digit handler follows this pattern: append only while under six characters, then
     * redraw. For example, "12345" plus this key gives "123451", which triggers delivery in
     * refreshDots.
     */
    private void onDigit1(View view) {
        if (password.length() < 6) {
            password = password + "1";
            refreshDots();
        }
    }

    private void onDigit2(View view) {
        if (password.length() < 6) {
            password = password + "2";
            refreshDots();
        }
    }

    private void onDigit3(View view) {
        if (password.length() < 6) {
            password = password + "3";
            refreshDots();
        }
    }

    private void onDigit4(View view) {
        if (password.length() < 6) {
            password = password + "4";
            refreshDots();
        }
    }

    private void onDigit5(View view) {
        if (password.length() < 6) {
            password = password + "5";
            refreshDots();
        }
    }

    private void onDigit6(View view) {
        if (password.length() < 6) {
            password = password + "6";
            refreshDots();
        }
    }

    /**
     * Shows the dialog immediately under an empty tag, with an empty argument bundle so initView's
     * getArguments() is non-null and the default prompt is used.
     */
    public static PayDialog newInstance(FragmentManager manager) {

        PayDialog fragment = new PayDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.show(manager, "");

        return fragment;
    }

    /**
     * Same as newInstance, but stores title under "title"; a null or empty title still falls back
     * to the default prompt in initView.
     */
    public static PayDialog newInstanceWithTitle(FragmentManager manager, String title) {

        PayDialog fragment = new PayDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        fragment.show(manager, "");

        return fragment;
    }

    /**
     * Blanks every dot, then fills one dot per entered character; for example, "123" fills dots 0
     * to 2. Indexing cannot run past the list because password never exceeds six characters.
     */
    private void refreshDots() {
        // clear all
        for (int i = 0; i < dots.size(); i++)
            dots.get(i).setText("");

        // fill dots
        for (int i = 0, len = password.toCharArray().length; i < len; i++)
            dots.get(i).setText("●");

        // Runs after every change, but only appends can reach six, so backspace never triggers
        // delivery.
        if (listener != null && password.length() == 6) {
            listener.onUpdate(password);
            dismiss();
        }
    }

    /**
     * Bound to btn_cancel, this deletes the last digit instead of closing the dialog; an empty
     * password is left as is.
     */
    private void onBackspace(View view) {
        if (password.length() > 0) {
            password = password.substring(0, password.length() - 1);
            refreshDots();
        }
    }

    private void onDigit7(View view) {
        if (password.length() < 6) {
            password = password + "7";
            refreshDots();
        }
    }

    /**
     * Runs inside onCreateDialog and needs arguments set by a factory, since getArguments() is
     * dereferenced directly. The title goes on the pay_dialog_back view, which bindListeners also
     * makes close the dialog.
     */
    private void initView(Dialog view) {
        String title = getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "请输入支付密码";
        }
        dot1 = view.findViewById(R.id.pay_dialog_t1);
        dot2 = view.findViewById(R.id.pay_dialog_t2);
        dot3 = view.findViewById(R.id.pay_dialog_t3);
        dot4 = view.findViewById(R.id.pay_dialog_t4);
        dot5 = view.findViewById(R.id.pay_dialog_t5);
        dot6 = view.findViewById(R.id.pay_dialog_t6);
        backView = view.findViewById(R.id.pay_dialog_back);
        backView.setText(title);

        // Adding order decides fill order, with dot1 first.
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        dots.add(dot5);
        dots.add(dot6);
        bindListeners(view);
    }

    private void onDigit8(View view) {
        if (password.length() < 6) {
            password = password + "8";
            refreshDots();
        }
    }

    private void onDigit9(View view) {
        if (password.length() < 6) {
            password = password + "9";
            refreshDots();
        }
    }

    /**
     * Manual submit that repeats refreshDots' delivery, so it is only reached with fewer than six
     * digits, which shows a toast. With no listener, nothing happens at all, not even the toast.
     */
    private void onConfirm(View view) {
        if (listener != null) {
            if (password.length() == 6) {
                listener.onUpdate(password);
                dismiss();
            } else {
                ToastUtil.showShortToast(getContext(), "请输入六位密码");
            }
        }
    }

    private void onDigit0(View view) {
        if (password.length() < 6) {
            password = password + "0";
            refreshDots();
        }
    }

    public void bindListeners(Dialog view) {

        // Closes the Dialog directly without delivering the password.
        view.findViewById(R.id.pay_dialog_back).setOnClickListener(v -> view.dismiss());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> onBackspace(v));
        view.findViewById(R.id.btn_update).setOnClickListener(v -> onConfirm(v));

        view.findViewById(R.id.pay_dialog_0).setOnClickListener(v -> onDigit0(v));
        view.findViewById(R.id.pay_dialog_1).setOnClickListener(v -> onDigit1(v));
        view.findViewById(R.id.pay_dialog_2).setOnClickListener(v -> onDigit2(v));
        view.findViewById(R.id.pay_dialog_3).setOnClickListener(v -> onDigit3(v));
        view.findViewById(R.id.pay_dialog_4).setOnClickListener(v -> onDigit4(v));
        view.findViewById(R.id.pay_dialog_5).setOnClickListener(v -> onDigit5(v));
        view.findViewById(R.id.pay_dialog_6).setOnClickListener(v -> onDigit6(v));
        view.findViewById(R.id.pay_dialog_7).setOnClickListener(v -> onDigit7(v));
        view.findViewById(R.id.pay_dialog_8).setOnClickListener(v -> onDigit8(v));
        view.findViewById(R.id.pay_dialog_9).setOnClickListener(v -> onDigit9(v));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull fails fast if the fragment is not attached to a context.
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay);
        // Back and outside touches cannot close the dialog, so it closes only through the title
        // view or password delivery.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        // Edits the window's attributes object in place to make a full-width, content-height panel
        // at the bottom.
        WindowManager.LayoutParams lp = Objects.requireNonNull(dialogWindow).getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        initView(dialog);
        return dialog;
    }

    /**
     * Must be called before the sixth digit for the password to be delivered.
     */
    public void setOnClick(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        /**
         * Called once with the six-digit string, just before the dialog dismisses.
         */
        void onUpdate(String password);
    }
}
