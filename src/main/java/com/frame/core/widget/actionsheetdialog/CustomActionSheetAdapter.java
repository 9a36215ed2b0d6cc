/*
 * Binds each string in the sheet's list to one row by writing it into the row's tv_action_item
 * text view; the row layout is the one whose id is passed to the constructor.
 */
package com.frame.core.widget.actionsheetdialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.core.R;

import java.util.List;

/**
 * Rows of the bottom action sheet: one text each.
 */
public class CustomActionSheetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CustomActionSheetAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_action_item, item);
    }
}
