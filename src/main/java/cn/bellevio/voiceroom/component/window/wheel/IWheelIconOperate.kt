/*
 * Declares the wheel icon operations: click hookup, ready and running animations, a progress count
 * and hiding.
 */
package cn.bellevio.voiceroom.component.window.wheel

interface IWheelIconOperate {
    //注册点击事件
    fun initWheelClick(function: () -> Unit)

    //展示准备状态
    fun syncWheelIconReady()

    //展示转盘中状态
    fun syncWheelIconRun()

    //进度
    fun syncWheelNumber(cur: Int, total: Int)

    //隐藏呈现
    fun syncWheelIconGone()
}
