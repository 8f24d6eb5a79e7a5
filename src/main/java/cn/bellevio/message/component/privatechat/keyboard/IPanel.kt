package cn.bellevio.message.component.privatechat.keyboard

/**
 * 所有的输入面板基于此接口并予以实现
 *
 */
internal interface IPanel {
    /**
     * 获取面板的高度
     */
    fun getPanelHeight(): Int

    /**
     * 重置
     */
    fun reset()
}
