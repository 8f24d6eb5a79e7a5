/*
 * Caches child views by id in a SparseArray kept as the row view's tag, so repeat lookups skip
 * findViewById.
 */
package cn.bellevio.common.widget.pickerview.album;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用view holder
 */
public class CommonViewHolder {

    /**
     * 根据View的id获取对应的控件实例
     *
     * @param view 缓存
     * @param id   view的id
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unused or already this cache; any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
