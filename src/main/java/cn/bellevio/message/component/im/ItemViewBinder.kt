/*
 * Base for per-row binders. Subclasses supply holder creation from an inflater, and binding from
 * any holder plus a message. The Context overload only obtains an inflater and forwards it, so
 * both creation paths end in the same implementation.
 */
package cn.bellevio.message.component.im

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.common.component.im.core.messsage.ImMessage

abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> {
    fun onCreateViewHolder(context: Context, parent: ViewGroup): VH {
        val inflater = LayoutInflater.from(context)
        return onCreateViewHolder(inflater, parent)
    }

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ImMessage
    )
}
