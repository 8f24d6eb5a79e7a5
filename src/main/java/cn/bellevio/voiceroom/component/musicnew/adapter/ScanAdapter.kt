/*
 * Shows music entries as rows with a selection icon that can be toggled, and keeps the chosen
 * entries in addList. A tap toggles that entry, redraws its row and reports through callback
 * whether every entry is now chosen. selectAll and selectNone replace the whole selection, and
 * appendItem adds rows to the list.
 */
package cn.bellevio.voiceroom.component.musicnew.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic

class ScanAdapter(context: Context) :
    CommonAdapter<EntityMusic>(context, R.layout.dialog_scan_item) {

    /**
     * Matched with contains and remove, so entries are compared by EntityMusic equality, and the
     * order follows the order of the taps.
     */
    val addList = ArrayList<EntityMusic>()

    override fun convert(holder: ViewHolder?, t: EntityMusic?, position: Int) {
        if (holder == null || t == null) return
        val tvTitle = holder.getView<TextView>(R.id.tv_name)
        tvTitle?.text = t.name ?: ""
        holder.getView<ImageView>(R.id.img_select)?.apply {
            isSelected = addList.contains(t)
            setOnClickListener {
                if (addList.contains(t)) {
                    addList.remove(t)
                } else {
                    addList.add(t)
                }
                // Example: with 3 entries, choosing the third after the other two makes 3 equal 3,
                // so true is reported, and removing one then reports false.
                callback?.invoke(addList.size == mDatas.size)
                notifyItemChanged(position)
            }
        }
    }

    var callback: ((Boolean) -> Unit)? = null

    fun selectAll() {
        // Cleared first so that each entry appears only once in the selection.
        addList.clear()
        addList.addAll(mDatas)
        notifyDataSetChanged()
    }

    fun selectNone() {
        addList.clear()
        notifyDataSetChanged()
    }

    fun appendItem(item: EntityMusic) {
        // Creates the backing list when none has been set yet, so the first append does not fail.
        if (mDatas == null) {
            mDatas = ArrayList()
        }
        mDatas.add(item)
        notifyDataSetChanged()
    }
}
