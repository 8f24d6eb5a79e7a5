/*
 * Runs a chat input bar: a text field plus voice, emoji, camera, album, send and gift buttons, and
 * tracks which bottom panel is shown (none, soft keyboard, voice or expression). Button and touch
 * handlers change the panel by hiding or showing the keyboard, setting the indicators and calling
 * handleAnimator. handleAnimator turns the old and new panel types into two distances from the
 * heights in KeyboardHelper, passes them to the layout-animator listener, then records the new
 * type. User actions such as send, gift and panel changes go out through
 * onInputPanelStateChangedListener. The host must call setData with the intimacy value and target
 * uid; it must also report keyboard open and close through onSoftKeyboardOpened and
 * onSoftKeyboardClosed.
 */
package cn.bellevio.message.component.privatechat

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.PermissionUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.photo.PhotoUtil
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import cn.bellevio.message.R
import cn.bellevio.message.component.privatechat.keyboard.IInputPanel
import cn.bellevio.message.component.privatechat.keyboard.KeyboardHelper
import cn.bellevio.message.component.privatechat.keyboard.OnInputPanelListener
import cn.bellevio.message.component.privatechat.keyboard.PanelType

import kotlinx.android.synthetic.main.message_chat_meun_layout.view.*

import pub.devrel.easypermissions.EasyPermissions

class MessageChatInputMenu : ConstraintLayout, IInputPanel {
    /**
     * Starts at 0, so voice, camera and album stay blocked by the 400 check until setData passes a
     * higher value.
     */
    private var mIntimacyValue = 0
    private var mToUid = 0
    /**
     * panelType is the target while handleAnimator runs; lastPanelType is committed only after the
     * listener is called, so it always names the panel a transition starts from.
     */
    private var panelType: PanelType = PanelType.NONE
    private var lastPanelType: PanelType = panelType
    private var isActive = false
    /**
     * Receives the new type, the previous type, the height of the outgoing panel and the height of
     * the incoming panel, each as zero or a negative float.
     */
    private var onLayoutAnimatorHandleListener: ((panelType: PanelType, lastPanelType: PanelType, inputMethodPanelMoveUpDistance: Float, panelMoveUpDistance: Float) -> Unit)? = null

    internal var onInputPanelStateChangedListener: OnInputPanelListener? = null
    /**
     * Written only by the soft-keyboard callbacks; the edit text's touch handler reads it so it
     * does not reopen a keyboard that is already up.
     */
    internal var mIsKeyboardOpen: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with attachToRoot true, so the synthetic view accessors used in initView
        // resolve against children of this view.
        LayoutInflater.from(context).inflate(R.layout.message_chat_meun_layout, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Android calls onFinishInflate only when this view is inflated from XML, so an instance
        // built in code never gets these listeners.
        initView()
    }

    private fun initView() {
        message_chat_menu_layout_bar_edit_text.isFocusable = true
        message_chat_menu_layout_bar_edit_text.isFocusableInTouchMode = true
        message_chat_menu_layout_bar_edit_text.requestFocus()
        message_chat_menu_layout_bar_edit_text.setEmojiconSize(DisPlayUtil.dp2px(24))
        message_chat_menu_layout_bar_edit_text.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Runs for every touch action, not just ACTION_UP, so any touch on the field
                // clears both indicators.
                setChatMenuIndicator(PanelType.NONE)
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!mIsKeyboardOpen) {
                        // Shows the keyboard 100 ms later instead of at once.
                        message_chat_menu_layout_bar_edit_text.postDelayed({
                            ScreenUtil.showSoftKeyboard(context, message_chat_menu_layout_bar_edit_text)
                        }, 100)
                        // handleAnimator reads keyboardHeight at the moment it runs; a zero height
                        // would give a zero move-up distance, so the call is put off 250 ms in
                        // that case.
                        if (KeyboardHelper.keyboardHeight == 0) {
                            Handler().postDelayed({
                                handleAnimator(PanelType.INPUT_MOTHOD)
                            }, 250)
                        } else {
                            handleAnimator(PanelType.INPUT_MOTHOD)
                        }
                        onInputPanelStateChangedListener?.onShowInputMethodPanel()
                    }
                }
                // Returning false lets the edit text still handle the touch itself, for focus and
                // cursor placement.
                return false
            }
        })
        message_chat_menu_layout_voice_recording_ll.setOnClickListener {
            // Example: with an intimacy value of 399 only the toast is shown; 400 or more goes on
            // to the permission check.
            if (mIntimacyValue < 400) {
                ToastUtil.toastMessage(context.getString(R.string.str_msg_close_value_insufficient_voice))
                return@setOnClickListener
            }
            if (!EasyPermissions.hasPermissions(context as Activity, *PermissionUtil.getRecordAudioPermissionList())) {
                // If permission is missing, the panel is not opened here; showVoicePanel is
                // public, so it can be called once permission is granted.
                PermissionUtil.requestVoicePermission(context as Activity)
            } else {
                showVoicePanel()
            }
        }
        message_chat_menu_layout_emoji_ll.setOnClickListener {
            // A second tap while the expression panel is up switches back to the keyboard. Only
            // the emoji indicator is hidden here, because the voice indicator is already hidden in
            // that state.
            if (lastPanelType == PanelType.EXPRESSION) {
                message_chat_menu_layout_emoji_indicator.visibility = View.INVISIBLE
                ScreenUtil.showSoftKeyboard(context, message_chat_menu_layout_bar_edit_text)
                handleAnimator(PanelType.INPUT_MOTHOD)
                onInputPanelStateChangedListener?.onShowInputMethodPanel()
            } else {
                setChatMenuIndicator(PanelType.EXPRESSION)
                // In the emoji handler, handleAnimator sets lastPanelType to EXPRESSION right
                // after this hide request. A later onSoftKeyboardClosed then skips its collapse to
                // NONE, because it only collapses when lastPanelType is INPUT_MOTHOD.
                ScreenUtil.hideSoftKeyboard(context, mutableListOf<View>(message_chat_menu_layout_bar_edit_text))
                handleAnimator(PanelType.EXPRESSION)
                onInputPanelStateChangedListener?.onShowExpressionPanel()
            }
        }
        message_chat_menu_layout_camera_iv.setOnClickListener {
            if (mIntimacyValue < 400) {
                ToastUtil.toastMessage(context.getString(R.string.str_msg_close_value_insufficient_image))
                return@setOnClickListener
            }
            PhotoUtil.clickCameraFromActivity(context as Activity)
        }
        message_chat_menu_layout_album_iv.setOnClickListener {
            if (mIntimacyValue < 400) {
                ToastUtil.toastMessage(context.getString(R.string.str_msg_close_value_insufficient_image))
                return@setOnClickListener
            }
            // Lets the user choose up to 9 photos at once.
            PhotoUtil.startMultipleChoosePhotoFromActivity(context as Activity, 9)
        }
        message_chat_menu_layout_bar_send_btn.setOnClickListener {
            // The text is read before the field is cleared, so the listener gets what was typed.
            val query = message_chat_menu_layout_bar_edit_text.text.toString()
            message_chat_menu_layout_bar_edit_text.setText("")
            onInputPanelStateChangedListener?.onSendButtonClicked(query)
        }
        message_chat_menu_layout_bar_gift_iv.setOnClickListener {
            // Uses mToUid from setData as the gift target; a gift chosen in the dialog is passed
            // on with its amount.
            MessagePrivateChatSendGiftDialog.showDialog(context as BaseMvvmActivity, mToUid, object : MessagePrivateChatSendGiftDialog.ISendGiftCallBack {
                override fun onSendGiftCallBack(gift: Gift, giftAmount: Int) {
                    onInputPanelStateChangedListener?.onSendGift(gift, giftAmount)
                }
            })
        }

    }

    /**
     * Toggles the same way the emoji button does: if voice is already the last panel, it goes back
     * to the keyboard; otherwise it opens voice and hides the keyboard.
     */
    fun showVoicePanel() {
        if (lastPanelType == PanelType.VOICE) {
            message_chat_menu_layout_voice_recording_indicator.visibility = View.INVISIBLE
            ScreenUtil.showSoftKeyboard(context, message_chat_menu_layout_bar_edit_text)
            handleAnimator(PanelType.INPUT_MOTHOD)
            onInputPanelStateChangedListener?.onShowInputMethodPanel()
        } else {
            setChatMenuIndicator(PanelType.VOICE)
            ScreenUtil.hideSoftKeyboard(context, mutableListOf<View>(message_chat_menu_layout_bar_edit_text))
            handleAnimator(PanelType.VOICE)
            onInputPanelStateChangedListener?.onShowVoicePanel()
        }
    }


    /**
     * 切换选中状态的indicator的图标
     *
     * @param type PanelType
     */
    internal fun setChatMenuIndicator(type: PanelType) {
        // INPUT_MOTHOD leaves both indicators as they are; the callers hide the relevant indicator
        // before they switch to the keyboard.
        when (type) {
            PanelType.NONE -> {
                message_chat_menu_layout_voice_recording_indicator.visibility = View.INVISIBLE
                message_chat_menu_layout_emoji_indicator.visibility = View.INVISIBLE
            }
            PanelType.VOICE -> {
                message_chat_menu_layout_voice_recording_indicator.visibility = View.VISIBLE
                message_chat_menu_layout_emoji_indicator.visibility = View.INVISIBLE
            }
            PanelType.INPUT_MOTHOD -> {
            }
            PanelType.EXPRESSION -> {
                message_chat_menu_layout_voice_recording_indicator.visibility = View.INVISIBLE
                message_chat_menu_layout_emoji_indicator.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun onSoftKeyboardOpened() {
        mIsKeyboardOpen = true
    }

    /**
     * Collapses the bar only if the keyboard was the active panel; if another panel took over,
     * lastPanelType already names that panel and nothing moves.
     */
    override fun onSoftKeyboardClosed() {
        mIsKeyboardOpen = false
        if (lastPanelType == PanelType.INPUT_MOTHOD) {
            ScreenUtil.hideSoftKeyboard(context, mutableListOf<View>(message_chat_menu_layout_bar_edit_text))
            handleAnimator(PanelType.NONE)
        }
    }

    override fun setOnLayoutAnimatorHandleListener(listener: ((panelType: PanelType, lastPanelType: PanelType, inputMethodPanelMoveUpDistance: Float, panelMoveUpDistance: Float) -> Unit)?) {
        onLayoutAnimatorHandleListener = listener
    }

    override fun setOnInputStateChangedListener(listener: OnInputPanelListener?) {
        onInputPanelStateChangedListener = listener
    }

    /**
     * Returns to the NONE state. handleAnimator ignores the call when lastPanelType is already
     * NONE, so the listener gets no event in that case.
     */
    override fun reset() {

        setChatMenuIndicator(PanelType.NONE)
        ScreenUtil.hideSoftKeyboard(context, mutableListOf<View>(message_chat_menu_layout_bar_edit_text))
        handleAnimator(PanelType.NONE)
    }

    /**
     * Always reports the keyboard height, whichever panel is shown.
     */
    override fun getPanelHeight(): Int {
        return KeyboardHelper.keyboardHeight
    }

    fun onEmojiconInputEvent(emojiContent: CharSequence) {
        // Appends at the end of the text, not at the cursor.
        message_chat_menu_layout_bar_edit_text.append(emojiContent)
    }

    fun onEmojiconDeleteEvent() {
        if (TextUtils.isEmpty(message_chat_menu_layout_bar_edit_text.text)) {
            return
        }
        // A synthetic DEL key-down removes one character before the cursor, the way a backspace
        // does, so multi-character emoji spans are handled by the field itself. The flags mark it
        // as a soft-keyboard event and keep touch mode.
        val event = KeyEvent(
                0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
                0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
        )
        message_chat_menu_layout_bar_edit_text.dispatchKeyEvent(event)
    }


    /**
     * 设置亲密度和聊天对象的uid
     */
    fun setData(intimacyValue: Int, toUid: Int) {
        mIntimacyValue = intimacyValue
        mToUid = toUid
    }

    /**
     * Does nothing when the type is unchanged, so repeated requests send no listener events.
     * Example: with a keyboard height of 800 and a voice panel height of 600, INPUT_MOTHOD to
     * VOICE yields -800 for the outgoing panel and -600 for the incoming one.
     */
    internal fun handleAnimator(newPanelType: PanelType) {
        if (lastPanelType == newPanelType) {
            return
        }
        isActive = true
        panelType = newPanelType
        var inputMethodPanelMoveUpDistance = 0.0f
        var panelMoveUpDistance = 0.0f
        // Pairs without a branch, including any type not listed, keep both distances at 0.
        when (newPanelType) {
            PanelType.VOICE -> when (lastPanelType) {
                PanelType.INPUT_MOTHOD -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.keyboardHeight.toFloat()
                    panelMoveUpDistance = -KeyboardHelper.voicePanelHeight.toFloat()
                }
                PanelType.EXPRESSION -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.expressionPanelHeight.toFloat()
                    panelMoveUpDistance = -KeyboardHelper.voicePanelHeight.toFloat()
                }
                PanelType.NONE -> {
                    inputMethodPanelMoveUpDistance = 0.0f
                    panelMoveUpDistance = -KeyboardHelper.voicePanelHeight.toFloat()
                }
                else -> {}
            }
            PanelType.INPUT_MOTHOD -> when (lastPanelType) {
                PanelType.VOICE -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.voicePanelHeight.toFloat()
                    panelMoveUpDistance = -KeyboardHelper.keyboardHeight.toFloat()
                }
                PanelType.EXPRESSION -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.expressionPanelHeight.toFloat()
                    panelMoveUpDistance = -KeyboardHelper.keyboardHeight.toFloat()
                }
                PanelType.NONE -> {
                    inputMethodPanelMoveUpDistance = 0f
                    panelMoveUpDistance = -KeyboardHelper.keyboardHeight.toFloat()
                }
                else -> {}
            }
            PanelType.EXPRESSION -> when (lastPanelType) {
                PanelType.INPUT_MOTHOD -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.keyboardHeight.toFloat()
                    panelMoveUpDistance = -KeyboardHelper.expressionPanelHeight.toFloat()
                }
                PanelType.VOICE -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.voicePanelHeight.toFloat()
                    panelMoveUpDistance = -KeyboardHelper.expressionPanelHeight.toFloat()
                }
                PanelType.NONE -> {
                    inputMethodPanelMoveUpDistance = 0f
                    panelMoveUpDistance = -KeyboardHelper.expressionPanelHeight.toFloat()
                }
                else -> {}
            }
            // Closing to NONE moves only the outgoing panel's height; the incoming distance is 0
            // because no panel rises.
            PanelType.NONE -> when (lastPanelType) {
                PanelType.VOICE -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.voicePanelHeight.toFloat()
                    panelMoveUpDistance = 0f
                }
                PanelType.INPUT_MOTHOD -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.keyboardHeight.toFloat()
                    panelMoveUpDistance = 0f
                }
                PanelType.EXPRESSION -> {
                    inputMethodPanelMoveUpDistance = -KeyboardHelper.expressionPanelHeight.toFloat()
                    panelMoveUpDistance = 0f
                }
                else -> {}
            }
            else -> {}
        }
        // The listener gets the old type as an argument because lastPanelType is updated only
        // after this call.
        onLayoutAnimatorHandleListener?.invoke(newPanelType, lastPanelType, inputMethodPanelMoveUpDistance, panelMoveUpDistance)
        lastPanelType = panelType
    }


}
