package cn.bellevio.message.component.privatechat.keyboard

/**
 * 所有的输入面板基于此接口并予以实现
 *
 */
internal interface IInputPanel : IPanel {
    /**
     * 软键盘打开时回调
     */
    fun onSoftKeyboardOpened()

    /**
     * 软键盘关闭时回调
     */
    fun onSoftKeyboardClosed()

    /**
     * 设置输入面板状态变化监听器
     *
     * @param listener 面板状态变化监听器
     */
    fun setOnInputStateChangedListener(listener: OnInputPanelListener?)

    /**
     * 设置输入面板动画处理器
     *
     * @param listener 输入型面板显隐动画处理器
     */
    fun setOnLayoutAnimatorHandleListener(listener: ((PanelType, PanelType, Float, Float) -> Unit)?)
}
