/*
 * Voice payload. The secondary constructor takes a local file path and timeLength, leaving
 * remoteUrl and fileName null.
 */
package cn.bellevio.common.component.im.core.messsage.body

class ImVoiceMessageBody() : ImMessageBody {
    var localUrl: String? = null
    /** 文件的远程路径  */
    var remoteUrl: String? = null
    /** 文件名  */
    var fileName: String? = null
    /** 音频时长  */
    var timeLength = 0

    constructor(filePath: String, timeLength: Int):this() {
        this.timeLength = timeLength
        localUrl = filePath
    }
}
