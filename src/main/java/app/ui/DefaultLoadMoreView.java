/*
 * Supplies the adapter library's load-more footer: the default layout and the ids of its loading,
 * load-failed and end-of-list views, which the library switches between by state.
 */
package app.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.frame.core.R;

public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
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
        return R.id.load_more_load_end_view;
    }
}
