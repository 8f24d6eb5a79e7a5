package cn.bellevio.common.widget.pickerview.album.ultrarefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid inside a LoadMoreGridViewContainer, which watches its scrolling and keeps the load-more
 * footer under it.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
