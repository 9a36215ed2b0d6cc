/*
 * Each item is a pair: first is the row text and second goes to setTextColor for tv_item, so it
 * must be a color value rather than a resource id.
 */
package com.frame.common.widget;

import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.R;

import java.util.List;

/**
 * Rows of BottomListDialog: each row's text in its own color.
 */
public class BottomListAdapter extends BaseQuickAdapter<Pair<String, Integer>, BaseViewHolder> {

    public BottomListAdapter(List<Pair<String, Integer>> data) {
        super(R.layout.item_bottom_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pair<String, Integer> item) {
        helper.setText(R.id.tv_item, item.first);
        helper.setTextColor(R.id.tv_item, item.second);
    }
}
