/*
 * Registers one delegate that accepts every item, so each row takes view type 0, inflates
 * mLayoutId and binds through convert.
 */
package cn.bellevio.common.widget.recyclerview;

import android.content.Context;

import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate;
import cn.bellevio.common.widget.recyclerview.base.ViewHolder;

/**
 * Adapter whose rows all use one layout; subclasses bind each row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Read whenever a row is created, so a change affects only rows created later.
     */
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId) {
        super(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Since the first accepting delegate wins, any delegate a subclass adds later is
                // never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
