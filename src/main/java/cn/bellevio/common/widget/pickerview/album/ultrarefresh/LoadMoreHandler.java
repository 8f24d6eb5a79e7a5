package cn.bellevio.common.widget.pickerview.album.ultrarefresh;

/**
 * Told when the list has been scrolled to its end and more items should be loaded.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
