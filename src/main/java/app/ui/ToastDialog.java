/*
 * Dialog in the ToastDialog style that shows a single message, taken from either a string resource
 * id or text given to the constructor.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.frame.core.R;

public class ToastDialog extends Dialog {

    private int messageResId;
    private String messageText;
    private TextView messageView;

    public ToastDialog(Context context, int infoId) {
        super(context, R.style.ToastDialog);
        this.messageResId = infoId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        messageView = findViewById(R.id.tv_toast);
        // Non-empty text wins; the resource id is used only when the text is empty and the id is
        // non-zero, and otherwise the possibly empty text is set.
        if (TextUtils.isEmpty(messageText) && messageResId != 0) {
            messageView.setText(messageResId);
        } else {
            messageView.setText(messageText);
        }
    }

    public ToastDialog(Context context, String infoString) {
        super(context, R.style.ToastDialog);
        this.messageText = infoString;
    }
}
