/*
 * Links a chat screen's bottom input area to its message list. It wires an input menu, a voice
 * panel and an emoji panel to a RecyclerView of messages, and passes text, gift and voice sends to
 * a single OnSendMessageListener. When the input menu reports a panel change, it animates the list
 * together with the panels. Setup is chained: init must come first because the binders use the
 * context, and the emoji, voice and setData paths cast the bound panels to concrete layout types.
 * Keyboard and panel heights live in companion fields, and the list's last animation target is
 * kept so the next animation starts where the previous one ended.
 */
package cn.bellevio.message.component.privatechat.keyboard

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.message.component.im.GiftBinder
import cn.bellevio.message.component.im.ImAdapter
import cn.bellevio.message.component.im.ImageBinder
import cn.bellevio.message.component.im.LocalTipsMessage
import cn.bellevio.message.component.im.RichTextBinder
import cn.bellevio.message.component.im.ShareRoomPlayBinder
import cn.bellevio.message.component.im.SystemActivityBinder
import cn.bellevio.message.component.im.SystemFriendsBinder
import cn.bellevio.message.component.im.TextBinder
import cn.bellevio.message.component.im.VoiceBinder
import cn.bellevio.message.component.privatechat.MessageChatInputMenu
import cn.bellevio.message.component.privatechat.MessageChatMenuExpandEmojiLayout
import cn.bellevio.message.component.privatechat.MessageChatMenuExpandVoiceLayout
import cn.bellevio.message.component.privatechat.emoji.EaseEmojiconMenuBase
import cn.bellevio.message.component.privatechat.emoji.Emojicon

class KeyboardHelper {
    private lateinit var context: Context
    /**
     * Set to the panel type of the most recent move animation.
     */
    private var mFinalShowPanelType: PanelType = PanelType.NONE

    companion object {
        /**
         * Companion fields, so every KeyboardHelper shares them. Until they are set they stay 0,
         * which makes the list offset for that panel max(0 - gap, 0) = 0.
         */
        var keyboardHeight = 0
        var expressionPanelHeight = 0
        var voicePanelHeight = 0
        /**
         * True when the latest move animation ends at a negative translationY, meaning a bottom
         * panel or the keyboard is raised.
         */
        var isBottomLayoutShow = false
    }

    private var rootLayout: ViewGroup? = null
    private var recyclerView: RecyclerView? = null

    private var voicePanel: IPanel? = null
    private var inputPanel: IInputPanel? = null
    private var expressionPanel: IPanel? = null

    private var keyboardStatePopupWindow: KeyboardStatePopupWindow? = null

    private var scrollBodyLayout = false

    private var mMessageRecyclerViewAdapter: ImAdapter? = null
    /**
     * The list's translationY animation range. The "to" value is read again later, so closing or
     * switching panels starts from wherever the previous animation left the list.
     */
    private var mRecyclerViewScrollFromValue = 0f
    private var mRecyclerViewScrollToValue = 0f

    private var onSendMessageListener: OnSendMessageListener? = null

    fun init(context: Context) : KeyboardHelper{
        this.context = context
        return this
    }

    /**
     * Resets every bound panel. It runs when the list is touched and from onDestroy.
     */
    fun reset() {
        inputPanel?.reset()
        voicePanel?.reset()
        expressionPanel?.reset()
    }

    fun onDestroy() {
        reset()
        inputPanel = null
        expressionPanel = null
        keyboardStatePopupWindow?.onDestroy()
        keyboardStatePopupWindow = null
    }

    fun bindRootLayout(rootLayout: ViewGroup) : KeyboardHelper {
        this.rootLayout = rootLayout
        // Needs the context from init; if init was not called, the lateinit context throws
        // UninitializedPropertyAccessException here.
        keyboardStatePopupWindow = KeyboardStatePopupWindow(context, rootLayout)
        keyboardStatePopupWindow?.setOnKeyboardStateListener(object : KeyboardStatePopupWindow.OnKeyboardStateListener {
            override fun onOpened(currentKeyboardHeight: Int) {
                // Stores the real keyboard height for the keyboard case of the list offset in
                // setRecyclerViewScrollValue.
                keyboardHeight = currentKeyboardHeight
                inputPanel?.onSoftKeyboardOpened()
            }

            override fun onClosed() {
                inputPanel?.onSoftKeyboardClosed()
            }
        })
        return this
    }


    fun bindRecyclerView(
        recyclerView: RecyclerView,
        imAdapter: ImAdapter?
    ) : KeyboardHelper{
        this.recyclerView = recyclerView
        this.mMessageRecyclerViewAdapter = imAdapter
        // Replaces any existing layout manager. getRecyclerViewLastItemDistance casts back to
        // LinearLayoutManager and relies on this line.
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Registers one binder per message business type. TEXT and RICH_TEXT share TextBinder, and
        // DECORATION and EXPIRE share RichTextBinder. With a null adapter nothing is registered
        // and the list gets no adapter.
        imAdapter?.apply {
            register(ImBizType.GIFT, GiftBinder())
            register(ImBizType.IMAGE, ImageBinder())
            register(ImBizType.TEXT, TextBinder())
            register(ImBizType.RICH_TEXT, TextBinder())
            register(ImBizType.SOUND, VoiceBinder())
            register(ImBizType.LOCAL_TIPS, LocalTipsMessage())
            register(ImBizType.MAKE_FRIENDS,SystemFriendsBinder())
            register(ImBizType.ACTIVITY,SystemActivityBinder())
            register(ImBizType.DECORATION, RichTextBinder())
            register(ImBizType.EXPIRE, RichTextBinder())
            register(ImBizType.SHARE_ROOM, ShareRoomPlayBinder())
        }
        recyclerView.adapter = imAdapter
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    // A drag or finger lift on the list collapses the panels. Returning false
                    // leaves the event to the RecyclerView, so scrolling still works.
                    if (event?.action == MotionEvent.ACTION_UP
                        || event?.action == MotionEvent.ACTION_MOVE
                    ) {
                        reset()
                    }
                    return false
                }

            }
        )
        return this
    }

    fun <P : IPanel> bindVoicePanel(voiceMenuLayout: P): KeyboardHelper {
        this.voicePanel = voiceMenuLayout
        // The height is read once, at bind time. The cast means only a
        // MessageChatMenuExpandVoiceLayout can be bound here; any other IPanel throws
        // ClassCastException.
        voicePanelHeight = voiceMenuLayout.getPanelHeight()
        (voiceMenuLayout as MessageChatMenuExpandVoiceLayout).setOnFinishedRecordListener(
            object : MessageChatMenuExpandVoiceLayout.OnFinishedRecordListener {
                override fun onFinishedRecord(filePath: String, time: Long) {
                    // The recorded file path and duration go to the host; nothing happens if no
                    // listener is set.
                    onSendMessageListener?.onSendVoiceMessage(filePath, time)
                }
            }
        )
        return this
    }

    fun <P : IInputPanel> bindInputPanel(inputMenuLayout: P) : KeyboardHelper{
        this.inputPanel = inputMenuLayout
        inputMenuLayout.setOnInputStateChangedListener(
            object : OnInputPanelListener {
                // Showing voice makes the voice panel visible, resets the emoji panel and scrolls
                // the list to its last item.
                override fun onShowVoicePanel() {
                    voicePanel?.run {
                        (this as ViewGroup).visibility = View.VISIBLE
                    }
                    expressionPanel?.reset()
                    smoothScrollToBottom()
                }

                // Switching to the soft keyboard resets both extra panels before scrolling to the
                // last item.
                override fun onShowInputMethodPanel() {
                    expressionPanel?.reset()
                    voicePanel?.reset()
                    smoothScrollToBottom()
                }

                override fun onShowExpressionPanel() {
                    expressionPanel?.run {
                        (this as ViewGroup).visibility = View.VISIBLE
                    }
                    voicePanel?.reset()
                    smoothScrollToBottom()
                }

                override fun onSendButtonClicked(content: String) {
                    // Empty text is dropped before it reaches the listener.
                    if (TextUtils.isEmpty(content)) {
                        return
                    }
                    onSendMessageListener?.onSendTextMessage(content)
                    LogUtil.e("000000","KeyboardHelper    onSendButtonClicked   Line 151    inputPanel: ${(inputPanel!! as View).height}")
                    getRecyclerViewLastItemDistance()
                }

                override fun onSendGift(gift: Gift, giftAmount: Int) {
                   onSendMessageListener?.onSendGiftMessage(gift,giftAmount)
                }
            }
        )
        // The input menu reports every panel transition with the panel types and the translationY
        // to move from and to. All the animation starts here.
        inputMenuLayout.setOnLayoutAnimatorHandleListener {
                panelType,lastPanelType, fromValue, toValue -> handlePanelMoveAnimator(panelType,lastPanelType, fromValue, toValue)
        }
        return this
    }

    fun <P : IPanel> bindEmojiPanel(emojiMenuLayout: P) : KeyboardHelper{
        this.expressionPanel = emojiMenuLayout
        // The height is captured once, and the emoji data is loaded before the click listener is
        // attached.
        expressionPanelHeight = emojiMenuLayout.getPanelHeight()
        //初始化EmoJi
        val layout = (emojiMenuLayout as MessageChatMenuExpandEmojiLayout)
        layout.initEmojiData()
        layout.setEmojiconMenuListener(object : EaseEmojiconMenuBase.EaseEmojiconMenuListener {
            // Emoji taps and deletes are forwarded to the input panel cast to
            // MessageChatInputMenu. They throw if the bound input panel is another type or none is
            // bound.
            override fun onExpressionClicked(emoji: Emojicon) {
                (inputPanel as MessageChatInputMenu).onEmojiconInputEvent(emoji.value)
            }

            override fun onDeleteImageClicked() {
                (inputPanel as MessageChatInputMenu).onEmojiconDeleteEvent()
            }
        })
        return this
    }

    fun setScrollBodyLayout(scrollBodyLayout: Boolean): KeyboardHelper {
        this.scrollBodyLayout = scrollBodyLayout
        return this
    }

    /**
     * Works out the list offsets first, then moves the input panel, the list and, for VOICE or
     * EXPRESSION, that panel, all in one 250 ms decelerating AnimatorSet. For example, opening the
     * keyboard with fromValue 0 and toValue -800 sets isBottomLayoutShow to true.
     */
    private fun handlePanelMoveAnimator(
        panelType: PanelType,
        lastPanelType: PanelType,
        fromValue: Float,
        toValue: Float
    ) {
        this.mFinalShowPanelType = panelType
        isBottomLayoutShow = toValue < 0
        LogUtil.e("000000","KeyboardHelper   getLastItemBottom   Line 188   panelType:  $panelType    fromValue:  $fromValue   toValue: $toValue" )
        setRecyclerViewScrollValue(panelType, fromValue, toValue)
        LogUtil.e("000000","KeyboardHelper   handlePanelMoveAnimator   Line 189   fromValue:  ${mRecyclerViewScrollFromValue}   toValue: $mRecyclerViewScrollToValue  " )
        // ObjectAnimator drives each view's translationY setter by property name. The list uses
        // the range just computed by setRecyclerViewScrollValue, so that call must come before
        // this one.
        val recyclerAnimator = ObjectAnimator.ofFloat(
            recyclerView, "translationY",
            mRecyclerViewScrollFromValue, mRecyclerViewScrollToValue
        )
        // The input panel and the chosen extra panel move by the same from/to values, so they stay
        // stacked together.
        val inputPanelAnimator = ObjectAnimator.ofFloat(
            inputPanel, "translationY",
            fromValue, toValue
        )
        var panelAnimator: ObjectAnimator? = null
        when (panelType) {
            PanelType.VOICE -> {
                panelAnimator = ObjectAnimator.ofFloat(
                    voicePanel, "translationY",
                    fromValue, toValue
                )
            }
            PanelType.EXPRESSION -> {
                panelAnimator = ObjectAnimator.ofFloat(
                    expressionPanel, "translationY",
                    fromValue, toValue
                )
            }
            else -> {
            }
        }
        val animatorSet = AnimatorSet()
        animatorSet.duration = 250
        animatorSet.interpolator = DecelerateInterpolator()
        // For the keyboard or NONE only the input panel and the list move.
        if (panelAnimator == null) {
            //键盘
            animatorSet.play(inputPanelAnimator)
                .with(recyclerAnimator)
        } else {
            //语音或表情面板
            animatorSet.play(inputPanelAnimator)
                .with(recyclerAnimator).with(panelAnimator)
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // When the animation finishes, layout is requested on the list and both panels.
                // Cancel and repeat are ignored.
                recyclerView?.requestLayout()
                (expressionPanel as ViewGroup?)?.requestLayout()
                (voicePanel as ViewGroup?)?.requestLayout()
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
        animatorSet.start()
    }

    fun setOnSendMessageListener(onSendMessageListener: OnSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener
    }

    /**
     * Forwards the values to the input menu, so a MessageChatInputMenu must already be bound.
     */
    fun setData(intimacyValue: Int, toUid: Int) {
        (inputPanel as MessageChatInputMenu).setData(intimacyValue, toUid)
    }

    /**
     * 将最后一条消息展示到recyclerView的底部
     */
    private fun smoothScrollToBottom() {
        // Scrolls only when there are at least two items; with zero or one item nothing moves.
        val count: Int? = mMessageRecyclerViewAdapter?.itemCount
        if (count != null && count > 1) {
            recyclerView!!.smoothScrollToPosition(count - 1)
        }
    }

    /**
     * Returns the empty gap in pixels between the last visible item's bottom and the list's bottom
     * edge, with a floor of 0. For example, a list height of 1500 and a last-item bottom of 1200
     * give 300. It returns -1 when no view is found at the last visible position, such as in an
     * empty list.
     */
    private fun getRecyclerViewLastItemDistance(): Int {
        val layoutManager: LinearLayoutManager =
            recyclerView?.layoutManager as LinearLayoutManager
        val lastView: View? = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
        if (lastView == null) {
            return -1
        }
        val distance: Int = Math.max(
            recyclerView!!.height - lastView.bottom,
            0
        )
        LogUtil.e("000000","KeyboardHelper   getLastItemBottom   Line 272   distance:  $distance" )
        return distance
    }

    private fun setRecyclerViewScrollValue(
        panelType: PanelType,
        panelFromValue: Float,
        panelToValue: Float
    ) {
        // The -1 case keeps the list still. A gap of 0 means the content reaches the bottom, so
        // the list moves exactly with the panel.
        val lastItemDistance: Int = getRecyclerViewLastItemDistance()
        if (lastItemDistance == -1) {
            mRecyclerViewScrollFromValue = 0f
            mRecyclerViewScrollToValue = 0f
            return
        }
        if (lastItemDistance == 0) {
            mRecyclerViewScrollFromValue = panelFromValue
            mRecyclerViewScrollToValue = panelToValue
            return
        }
        // The list rises only by the part of the new panel's height that the gap cannot absorb.
        // For example, keyboardHeight 800 and a gap of 300 give 500; a gap of 900 gives 0.
        val scrollToValue: Int = when (panelType) {
            PanelType.VOICE -> {
                //语音
                Math.max(voicePanelHeight - lastItemDistance, 0)
            }
            PanelType.EXPRESSION -> {
                Math.max(expressionPanelHeight - lastItemDistance, 0)
            }
            else -> {
                Math.max(keyboardHeight - lastItemDistance, 0)
            }
        }
        LogUtil.e("000000","KeyboardHelper   setRecyclerViewScrollValue   Line 284  scrollToValue:  $scrollToValue" )
        // A fromValue of 0 means a panel is opening from closed, and a toValue of 0 means it is
        // closing. Any other pair is a switch between panels, which starts from the previous
        // target and goes to the offset for the new panel's height.
        if (panelFromValue == 0f) {
            LogUtil.e("000000","KeyboardHelper   setRecyclerViewScrollValue   Line 280" )
            // 面板从收起状态展开
            mRecyclerViewScrollFromValue = 0f
            mRecyclerViewScrollToValue = (-scrollToValue).toFloat()
        } else if (panelToValue == 0f) {
            LogUtil.e("000000","KeyboardHelper   setRecyclerViewScrollValue   Line 286" )
            // 面板收起
            mRecyclerViewScrollFromValue = mRecyclerViewScrollToValue
            mRecyclerViewScrollToValue = 0f
        } else {
            LogUtil.e("000000","KeyboardHelper   setRecyclerViewScrollValue   Line 291" )
            // 面板之间切换
            mRecyclerViewScrollFromValue = mRecyclerViewScrollToValue
            mRecyclerViewScrollToValue = (-scrollToValue).toFloat()
        }
    }

    /**
     * Callbacks to the host screen, one for each kind of message this helper can send.
     */
    interface OnSendMessageListener {
        fun onSendTextMessage(message: String)
        fun onSendGiftMessage(gift: Gift,giftAmount: Int)
        fun onSendVoiceMessage(filePath: String, time: Long)
    }
}
