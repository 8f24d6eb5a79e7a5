/*
 * Base BaseAdapter that keeps its items in mList and leaves only getView to subclasses. Every
 * mutator calls notifyDataSetChanged after changing the data. Some mutators build a new list
 * (appendToList(List), appendPositionToList(int, T)) and others change mList in place
 * (appendToEnd, removePos, removeAll, clearList, appendPositionToList(int, List)). Because setList
 * keeps an ArrayList by reference, the in-place operations also change the caller's list until a
 * copying operation replaces mList.
 */
package cn.bellevio.common.widget.pickerview.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.bellevio.base.mvvm.view.BaseMvvmActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器，将数据存储在一个ArrayList中。子类实现getView()的布局文件。 初始化adapter时，可以调用set()，add()等函数给adapter设数据
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected ListView mListView;
    protected final String TAG = getClass().getName();
    /**
     * Starts empty, so getCount is 0 before any data is set.
     */
    protected List<T> mList = new ArrayList<>();
    protected LayoutInflater inflater;
    protected BaseMvvmActivity mContext;

    /**
     * This constructor leaves mContext null, so subclasses that use mContext need the
     * BaseMvvmActivity constructor.
     */
    public ArrayListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public ArrayListAdapter(BaseMvvmActivity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 简单地工具方法，处理为空的情况
     *
     * @return The number of items in the adapter, or 0 if null.
     */
    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null for any position at or past the end of the list.
        return ((mList != null) && (mList.size() > position)) ? mList.get(position) : null;
    }

    /**
     * 设置list为内部数据，非ArrayList时复制一份
     */
    public void setList(List<T> list) {
        // An ArrayList is shared as is, null becomes a fresh empty list, and any other List is
        // copied.
        if (list instanceof ArrayList) {
            this.mList = list;
        } else {
            if (list == null) {
                this.mList = new ArrayList<>();
            } else {
                this.mList = new ArrayList<>(list);
            }
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 设置为内部数据
     */
    public void setList(T[] data) {
        // Copies the array into a new ArrayList, which the List overload then keeps by reference.
        List<T> list = new ArrayList<>(data.length);
        for (T t : data) {
            list.add(t);
        }
        setList(list);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    /**
     * 向列表中间插入一个元素
     *
     * @param index
     */
    public void appendPositionToList(int index, T data) {
        if (null == mList) {
            mList = new ArrayList<>();
        }
        // Copies before inserting, so a list passed in earlier is not changed. The index must lie
        // between 0 and size, inclusive.
        List<T> nlist = new ArrayList<>(mList);
        nlist.add(index, data);
        mList = nlist;
        notifyDataSetChanged();
    }

    /**
     * 向列表中间插入一组元素
     *
     * @param index
     */
    public void appendPositionToList(int index, List<T> list) {
        if (null == list) {
            return;
        }
        if (null == mList) {
            mList = new ArrayList<>();
        }
        // Inserts into the current list in place, unlike the single-item overload.
        mList.addAll(index, list);
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        if (null == list) {
            return;
        }
        if (null == mList) {
            mList = new ArrayList<>();
        }
        // Appends to a copy and swaps it in, leaving any list shared through setList untouched.
        List<T> nlist = new ArrayList<>(mList);
        nlist.addAll(list);
        mList = nlist;
        notifyDataSetChanged();
    }


    /**
     * 向列表后面追加一组元素
     *
     * @param list
     */
    public void appendToEnd(List<T> list) {
        if (null == list) {
            return;
        }
        if (null == mList) {
            mList = new ArrayList<>();
        }
        // Appends in place, so a list shared through setList grows too.
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void clearList() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    // 移除列表中的某一个
    public T removePos(int pos) {
        T t = null;
        if (mList != null) {
            // Throws if pos is out of range. Returns null only when mList is null.
            t = mList.remove(pos);
            notifyDataSetChanged();
        }
        return t;
    }

    public void removeAll(List<T> list) {
        if (mList != null) {
            mList.removeAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 向当前绑定的List添加一个元素
     *
     * @param value
     */
    public void appendToList(T value) {
        if (null == mList) {
            mList = new ArrayList<>();
        }
        mList.add(value);
        notifyDataSetChanged();
    }

    /**
     * 向当前绑定的List添加一组元素
     *
     * @param value
     */
    public void appendToList(T[] value) {
        if (null == value) {
            return;
        }
        List<T> list = new ArrayList<>(value.length);
        for (T t : value) {
            list.add(t);
        }
        // Goes through the copying appendToList(List).
        appendToList(list);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
