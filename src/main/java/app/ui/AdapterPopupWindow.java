/*
 * Builds a focusable PopupWindow whose content is a vertical RecyclerView with a divider, bound to
 * the BaseQuickAdapter passed in. Each constructor stores its size, padding and background
 * arguments in fields before calling init, which reads those fields to lay out the list and size
 * the window. A width or height of zero means WRAP_CONTENT, and a background resource of zero
 * leaves the list background unchanged.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.R;
import com.frame.core.widget.MyDividerItemDecoration;

public class AdapterPopupWindow extends PopupWindow {
    private final Context context;
    private final int height;
    private int width;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int backgroundResId;
    private RecyclerView recyclerView;

    /**
     * Short form: width, paddings and background stay zero, so the window wraps its width and only
     * the height can be fixed.
     */
    public AdapterPopupWindow(Context context, int height, BaseQuickAdapter adapter) {
        super(context);
        this.context = context;
        this.height = height;
        // init must come after the field assignments because it reads them.
        init(adapter);
    }

    private void init(BaseQuickAdapter adapter) {
        View contentView = View.inflate(context, R.layout.recycle_view_popup_window_layout, null);
        recyclerView = contentView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Padding is applied only to the left, right and bottom of the list; the top is always
        // zero.
        recyclerView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(context, 1));
        if (backgroundResId != 0) {
            recyclerView.setBackgroundResource(backgroundResId);
        }
        recyclerView.setAdapter(adapter);
        if (width == 0) {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(width);
        }
        if (height == 0) {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(height);
        }
        // The transparent drawable leaves any visible background to the list itself.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);
        setFocusable(true);
        update();
    }

    /**
     * Changing the adapter always resets the window height to WRAP_CONTENT, dropping any fixed
     * height given at construction, and update() applies the change to a popup that is already
     * showing.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        recyclerView.setAdapter(adapter);
        update();
    }

    /**
     * Same as the eight-argument constructor with paddingBottom left at zero.
     */
    public AdapterPopupWindow(Context context, int width, int height, int paddingLeft, int paddingRight,
                              int backgroundResId, BaseQuickAdapter adapter) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.backgroundResId = backgroundResId;
        init(adapter);
    }

    public AdapterPopupWindow(Context context, int width, int height, int paddingLeft, int paddingRight,
                              int paddingBottom, int backgroundResId, BaseQuickAdapter adapter) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.backgroundResId = backgroundResId;
        init(adapter);
    }
}
