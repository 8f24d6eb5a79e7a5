/*
 * Drives a RecyclerView of chat messages by handing every row to a binder pair registered per
 * business type. The view type carries the type value and, in its sign, the direction. Creation
 * and binding see only the view type, yet they can still pick the send or receive binder from one
 * map lookup. Every list mutator changes items and then refreshes the whole list.
 */
package cn.bellevio.message.component.im

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.ImMessage

import kotlin.math.abs

open class ImAdapter(
    open var items: MutableList<ImMessage> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by the business type value. Registering the same type again replaces the earlier pair.
     */
    val map = SparseArray<ImBinder<*, *>>()

    fun register(bizType: ImBizType, imBinder: ImBinder<*, *>) {
        map.put(bizType.value, imBinder)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val targetImMessage = items[position]
        //非自己的消息需要使用负数
        return targetImMessage.imBizType.value * (if (targetImMessage.direct == Direct.RECEIVE) -1 else 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, indexViewType: Int): RecyclerView.ViewHolder {
        val binderByViewType = getBinderByViewType(indexViewType)
        val inflater = LayoutInflater.from(parent.context)
        return binderByViewType.onCreateViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val targetImMessage = items[position]
        val binderByViewType = getBinderByViewType(holder.itemViewType)
        binderByViewType.onBindViewHolder(holder, targetImMessage)
    }

    private fun getBinderByViewType(viewType: Int): ItemViewBinder<*, *> {
        return map.get(abs(viewType)).run {
            if (viewType < 0) {
                receiveBinder
            } else {
                sendBinder
            }
        }
    }

    fun addToFirst(itemList: List<ImMessage>) {
        items.addAll(0, itemList)
        notifyDataSetChanged()
    }

    fun addItems(itemList: List<ImMessage>) {
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    fun addItem(item: ImMessage) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
