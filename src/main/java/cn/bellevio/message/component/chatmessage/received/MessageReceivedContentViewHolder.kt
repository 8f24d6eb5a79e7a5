/*
 * Base for inner message content holders; it forwards position and recyclability queries to the
 * RecyclerView frame holder that wraps it.
 */
package cn.bellevio.message.component.chatmessage.received

import android.view.View

open class MessageReceivedContentViewHolder(val itemView: View) {

    /**
     * Set in the frame holder's init block, so calling any method below before the frame holder
     * exists throws.
     */
    lateinit var parent:MessageReceivedFrameBinder.MessageReceivedFrameViewHolder

    fun getAdapterPosition() = parent.adapterPosition

    fun getLayoutPosition() = parent.layoutPosition

    fun getOldPosition() = parent.oldPosition

    fun isRecyclable() = parent.isRecyclable

    fun setRecyclable(recyclable: Boolean) {
        parent.setIsRecyclable(recyclable)
    }
}
