/*
 * Binds room chat messages to a recycler list through seven item delegates, one per message kind,
 * all registered in the init block. Clicks raised inside the common and follow-guide delegates are
 * forwarded to the two public callback properties, so the hosting screen only needs to set those.
 * appendToList adds a message at the end, and replace swaps an existing row in place.
 */
package cn.bellevio.voiceroom.component.chat.adapter

import android.content.Context

import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.common.widget.recyclerview.MultiItemTypeAdapter
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateCommon
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateFollowGuide
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateGameWheelWin
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateMagicalBoxOpen
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateMicFace
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateSystem
import cn.bellevio.voiceroom.component.chat.items.ChatDelegateUnknow

class ChatAdapter (context: Context) : MultiItemTypeAdapter<MQTTRoomChatSync>(context) {
    /**
     * Receives the sender uid from the common delegate (0 when the sender is missing), or the Int
     * passed by the follow guide's avatar click.
     */
    var chatClickCallBack : ((Int)->Unit)? = null
    var followClickCallBack : (()->Unit)? = null

    private val common : ChatDelegateCommon
    private val system : ChatDelegateSystem
    private val unknow : ChatDelegateUnknow
    private val followGuide : ChatDelegateFollowGuide
    private val micFaceResult : ChatDelegateMicFace
    private val gameWheelWin : ChatDelegateGameWheelWin
    private val magicalBoxOpen : ChatDelegateMagicalBoxOpen

    init {
        common = ChatDelegateCommon(context)
        // The lambda reads chatClickCallBack only when a click happens, so the host may assign it
        // after the adapter is built.
        common.callback = {
            chatClickCallBack?.invoke(it)
        }
        system = ChatDelegateSystem(context)
        unknow = ChatDelegateUnknow()
        followGuide = ChatDelegateFollowGuide()
        followGuide.callback = {
            followClickCallBack?.invoke()
        }
        followGuide.avatarClickCallBack = {
            chatClickCallBack?.invoke(it)
        }
        micFaceResult = ChatDelegateMicFace(context)
        gameWheelWin = ChatDelegateGameWheelWin(context)
        magicalBoxOpen = ChatDelegateMagicalBoxOpen(context)

        addItemViewDelegate(common)
        addItemViewDelegate(system)
        addItemViewDelegate(micFaceResult)
        addItemViewDelegate(followGuide)
        addItemViewDelegate(gameWheelWin)
        addItemViewDelegate(magicalBoxOpen)
        addItemViewDelegate(unknow)
    }

    fun appendToList(t : MQTTRoomChatSync){
        if(mDatas == null) {
            mDatas = arrayListOf()
        }
        // A fresh list is built instead of adding to the old one; e.g. with 3 messages the new
        // list holds 4 and row 3 is announced as inserted.
        mDatas = arrayListOf<MQTTRoomChatSync>().apply {
            addAll(mDatas)
            add(t)
        }
        notifyItemInserted(mDatas.size - 1)
    }
    fun replace(t : MQTTRoomChatSync, position: Int){
        // Out-of-range positions are ignored silently, so a stale index cannot throw.
        if(position < 0 || position >= mDatas.size) return
        mDatas[position] = t
        notifyItemChanged(position)
    }
}
