/*
 * Callbacks for init completion, page release and page selection, each with a position where one
 * is passed.
 */
package app.listener;

public interface PageListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
