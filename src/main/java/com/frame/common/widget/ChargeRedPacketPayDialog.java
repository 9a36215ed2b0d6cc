/*
 * Confirmation dialog for converting a red-packet amount; it shows the amount, a percentage fee
 * and the net sum. A static show method builds the arguments Bundle and shows the fragment.
 * onCreateDialog then builds a non-cancelable centered dialog, and initView reads those arguments,
 * computes the figures and wires the two buttons. Confirm calls the listener from setOnClick and
 * closes the dialog; cancel only closes it.
 */
package com.frame.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.frame.common.R;
import com.frame.core.utils.LocalStringUtils;

import java.util.Locale;
import java.util.Objects;

public class ChargeRedPacketPayDialog extends DialogFragment {
    public ChargeRedPacketPayDialog.OnUpdateListener listener;



    /**
     * The dialog closes only after the listener has run; with no listener set through setOnClick,
     * a tap on confirm leaves it open.
     */
    private void onSureClicked(View view){
        if (listener != null) {
            listener.onUpdate();
            dismiss();
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_packet_charge_pay);
        // Neither back nor outside taps close it, so the cancel and confirm buttons are the only
        // ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // initView reads the arguments Bundle, which every static show method sets before showing.
        initView(dialog);
        return dialog;
    }

    public static ChargeRedPacketPayDialog showDialog(FragmentManager manager) {
        ChargeRedPacketPayDialog taskDialogFragment = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        taskDialogFragment.setArguments(bundle);
        taskDialogFragment.show(manager, "");
        return taskDialogFragment;
    }

    /**
     * Only a title is stored, so rate and money fall back to "0.00" and all three amounts show
     * ¥0.00.
     */
    public static ChargeRedPacketPayDialog showWithTitle(FragmentManager manager, String title) {
        ChargeRedPacketPayDialog taskDialogFragment = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        taskDialogFragment.setArguments(bundle);
        taskDialogFragment.show(manager, "");
        return taskDialogFragment;
    }

    public static ChargeRedPacketPayDialog showWithRate(FragmentManager manager, String rate, String money) {
        ChargeRedPacketPayDialog taskDialogFragment = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rate", rate);
        bundle.putString("money", money);
        taskDialogFragment.setArguments(bundle);
        taskDialogFragment.show(manager, "");
        return taskDialogFragment;
    }



    public static ChargeRedPacketPayDialog showWithLabels(FragmentManager manager, String rate, String money,String lables) {
        ChargeRedPacketPayDialog taskDialogFragment = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rate", rate);
        bundle.putString("money", money);
        try {
            // Labels come from a comma list. With fewer than three parts the split throws after
            // the earlier puts: "A,B" sets lable1 and lable2, and lable3 keeps its default. A null
            // list leaves all three defaults.
            bundle.putString("lable1", lables.split(",")[0]);
            bundle.putString("lable2", lables.split(",")[1]);
            bundle.putString("lable3", lables.split(",")[2]);
        }catch (Exception e){
            e.printStackTrace();
        }
        taskDialogFragment.setArguments(bundle);
        taskDialogFragment.show(manager, "");
        return taskDialogFragment;
    }


    private void initView(Dialog dialog) {
        String title = getArguments().getString("title");
        // Missing values default to "0.00"; a non-numeric string makes parseDouble throw out of
        // onCreateDialog.
        double rate = Double.parseDouble(getArguments().getString("rate", "0.00"));
        double money = Double.parseDouble(getArguments().getString("money", "0.00"));
        // Rate is a percentage: rate "5" and money "100" give 5 × 100 × 0.01 = 5.0.
        double freeMoney = rate * money * 0.01;
        TextView tvChangeMoney = dialog.findViewById(R.id.tvChangeMoney);
        TextView tvFree = dialog.findViewById(R.id.tvFree);
        TextView tvGet = dialog.findViewById(R.id.tvGet);
        // The fee passes through moneyUpCeiling before it is both shown and subtracted, so the net
        // amount is derived from the adjusted fee.
        freeMoney = LocalStringUtils.moneyUpCeiling(freeMoney);
        String lable1 = getArguments().getString("lable1", "兑换红包");
        String lable2 = getArguments().getString("lable2", "手续费");
        String lable3 = getArguments().getString("lable3", "实得");

        TextView tvLable1 = dialog.findViewById(R.id.tv_lable_1);
        TextView tvLable2 = dialog.findViewById(R.id.tv_lable_2);
        TextView tvLable3 = dialog.findViewById(R.id.tv_lable_3);
        tvLable1.setText(lable1);
        tvLable2.setText(lable2);
        tvLable3.setText(lable3);
        tvChangeMoney.setText(String.format(Locale.getDefault(), "¥%.2f", money));





        tvFree.setText(String.format(Locale.getDefault(), "¥%.2f", freeMoney));
        // With the example above, the net line reads ¥95.00; formatting follows the device locale,
        // so the decimal separator may differ.
        tvGet.setText(String.format(Locale.getDefault(), "¥%.2f", money - freeMoney));
        bindClickListeners(dialog);
    }

    public void bindClickListeners(Dialog dialog) {
        dialog.findViewById(R.id.tvCanCel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvSure).setOnClickListener(this::onSureClicked);
    }


    /**
     * The listener is not kept in the arguments, so a fragment recreated by the system starts
     * without it.
     */
    public void setOnClick(ChargeRedPacketPayDialog.OnUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateListener {
        public void onUpdate();
    }

}
