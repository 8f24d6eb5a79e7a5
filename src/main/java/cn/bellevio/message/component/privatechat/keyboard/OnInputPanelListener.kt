package cn.bellevio.message.component.privatechat.keyboard

import cn.bellevio.bibi.proto.Gift

/**
 * Callbacks from the chat input panel.
 */
interface OnInputPanelListener {
    /**
     * 显示输入框
     */
    fun onShowInputMethodPanel()
    /**
     * 发送按钮被点击
     */
    fun onSendButtonClicked(content : String)
    /**
     * 显示语音面板
     */
    fun onShowVoicePanel()
    /**
     * 显示表情面板
     */
    fun onShowExpressionPanel()
    /**
     * 监听赠送礼物
     */
    fun onSendGift(gift: Gift,giftAmount: Int)
}
