/*
 * Shows a bottom sheet with an optional title and a vertical list of text/color rows, plus a
 * cancel view that closes it. bindView creates the list, an adapter over the shared items list,
 * and the click wiring. setItems or setColoredItems then fills that list, refreshes the adapter
 * and stores the caller's click listener. A row tap forwards to that listener and then dismisses.
 * bindView must have run before either setter, because titleView, items and adapter are assigned
 * there.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.widget.BottomListAdapter;

import app.ui.base.BottomDialogWrapper;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends BottomDialogWrapper {

    private TextView titleView;
    private RecyclerView recyclerView;

    private BottomListAdapter adapter;

    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    /**
     * The adapter holds this same list, so rows change by mutating it and then calling
     * notifyDataSetChanged.
     */
    private List<Pair<String, Integer>> items;

    public BottomListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_list;
    }

    @Override
    public void bindView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        View cancel = rootView.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(this::dismissDialog);

        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);

        items = new ArrayList<>();
        adapter = new BottomListAdapter(items);
        adapter.setOnItemClickListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The caller's listener gets the same adapter, view and position. It runs before the dialog is
     * dismissed.
     */
    private void onItemClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(quickAdapter, view, position);
        }
        dismiss();
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    /**
     * 设置对话框内容
     * @param title
     * @param titles
     * @param itemClickListener
     */
    public void setItems(String title, List<String> titles, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        // A null or empty title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // With null titles, both the existing rows and the previously stored listener stay
        // unchanged. Otherwise the rows are replaced, one per title, each in the same fixed text
        // color.
        if (titles != null) {
            items.clear();
            for (int i = 0; i < titles.size(); i++) {
                items.add(new Pair<>(titles.get(i), 0xff242332));
            }
            adapter.notifyDataSetChanged();
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * 设置对话框内容（文字和颜色）
     */
    public void setColoredItems(String title, List<Pair<String, Integer>> coloredItems, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (coloredItems != null) {
            // These rows are appended after any rows already present; the list is not cleared
            // first. Each pair gives a row's text and color.
            items.addAll(coloredItems);
            adapter.notifyDataSetChanged();
            this.itemClickListener = itemClickListener;
        }
    }

}
