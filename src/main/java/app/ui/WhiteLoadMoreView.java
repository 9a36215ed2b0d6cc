/*
 * Load-more footer variant that uses the white layout; the loading and load-failed ids match
 * DefaultLoadMoreView, while the end-of-list view has its own id.
 */
package app.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.frame.core.R;

public final class WhiteLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_white;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view_white;
    }
}
