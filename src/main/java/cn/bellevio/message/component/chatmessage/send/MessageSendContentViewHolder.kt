/*
 * Wraps an inflated content view and forwards position and recyclability queries to the frame
 * holder that contains it.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.View

open class MessageSendContentViewHolder(val itemView: View) {

    /**
     * Must be assigned before any property below is read, or lateinit access throws.
     */
    lateinit var parent: MessageSendFrameBinder.MessageSendFrameViewHolder

    val adapterPosition: Int get() = parent.adapterPosition
    val layoutPosition: Int get() = parent.layoutPosition
    val oldPosition: Int get() = parent.oldPosition

    var isRecyclable: Boolean
        get() = parent.isRecyclable
        set(value) {
            parent.setIsRecyclable(value)
        }

}
