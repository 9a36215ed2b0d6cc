/*
 * Records each adapter position's height after every layout and scroll. The vertical scroll offset
 * is the sum of the heights of all positions above the first attached child, plus how far that
 * child sits above the top. Positions not yet laid out count as 0 until they are seen.
 */
package com.frame.common.widget.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Vertical LinearLayoutManager whose computeVerticalScrollOffset is the real scrolled distance in
 * pixels, summed from the heights of the rows laid out so far.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Keyed by adapter position; entries are overwritten, never removed, so a height stays after
     * its row is recycled.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) return 0;
        View first = getChildAt(0);
        int position = getPosition(first);
        // getY is negative when the first row is partly scrolled out. E.g. with rows of 100 px and
        // position 3 first at y = -40, the offset is 300 + 40 = 340.
        int offset = -(int) first.getY();
        for (int i = 0; i < position; i++) {
            Integer childHeight = heights.get(i);
            offset += childHeight == null ? 0 : childHeight;
        }
        return offset;
    }
}
