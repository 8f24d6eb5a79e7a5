package cn.bellevio.common.widget.pickerview.album.ultrarefresh;

/**
 * A list container that asks its LoadMoreHandler for the next page at the end of the list.
 */
public interface LoadMoreContainer {

    /**
     * When true, reaching the end of the list starts loading; otherwise a tap on the footer does.
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * Shows a text footer under the list while a page loads; without auto loading it is also the
     * button for the next page.
     */
    void useDefaultFooter();

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * Ends the current load. hasMore allows the next page to be asked for.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
