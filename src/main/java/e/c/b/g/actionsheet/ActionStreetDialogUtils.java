/*
 * Shows a bottom action sheet that lists strings and reports which row was tapped. The dialog is
 * kept in a static field, and show dismisses a sheet that is still showing before it builds the
 * new one. A row click passes the row's text and index to the listener and then closes the sheet.
 * The cancel button closes it too, and dismissDialog or the matching dismiss callback clears the
 * field.
 */
package e.c.b.g.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.R;
import com.frame.core.utils.LogUtils;
import com.frame.core.widget.actionsheetdialog.CustomActionSheetAdapter;

import java.util.List;

public class ActionStreetDialogUtils {
    private static Dialog dialog;

    public interface ItemClickListener {
        void onItemClick2(String selectTitle, int index);
    }

    /**
     * A dialog whose activity is finishing or destroyed is left alone, but the reference is still
     * dropped so the next show starts fresh.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // Dialog wraps the context passed at construction in a ContextThemeWrapper, so the
                // base context is the caller's own context.
                ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
                Context context = contextWrapper.getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
            dialog = null;
        }
    }

    public static void show(Context context, final List<String> items,
                            final ItemClickListener listener) {
        // A held dialog that is not showing is simply replaced without being dismissed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                LogUtils.w("CustomActionStreetDialog", "showDialog()");
                dismissDialog();
            }
        }
        //动态创建
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                // Dismiss callbacks arrive later through the main thread's queue, so by then show
                // may hold a newer dialog; the identity check keeps that newer one from being
                // cleared.
                if (dialog == dismissed) {
                    dialog = null;
                }
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_action_street, null);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        RecyclerView rvActionList = view.findViewById(R.id.rvActionList);
        rvActionList.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        rvActionList.addItemDecoration(itemDecoration);
        CustomActionSheetAdapter adapter = new CustomActionSheetAdapter(R.layout.item_dialog_action_street, items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // listener must not be null; it runs before the sheet closes.
                listener.onItemClick2(items.get(position), position);
                dismissDialog();
            }
        });
        rvActionList.setAdapter(adapter);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Without a window the sheet is built but never shown, and the static field still holds
        // it.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            lp.y = 50;//设置Dialog距离底部的距离
            // The sheet spans the full display width.
            lp.width = display.getWidth();
            dialogWindow.setAttributes(lp);//将属性设置给窗体
            dialog.show();//显示对话框
        }

    }

}
