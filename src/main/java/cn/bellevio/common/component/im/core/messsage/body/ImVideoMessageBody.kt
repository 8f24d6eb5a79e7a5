/*
 * Video payload. The secondary constructor fills local path, thumbnail, duration and length, while
 * remoteUrl and fileName stay null until set.
 */
package cn.bellevio.common.component.im.core.messsage.body

class ImVideoMessageBody() : ImMessageBody {
    var localUrl: String? = null
    var remoteUrl: String? = null
    var fileName: String? = null
    var duration = 0
    var thumbnailUrl: String? = null
    var length: Long = 0

    constructor(localUrl: String, thumbnailUrl: String , duration: Int, length: Long) : this() {
        this.localUrl = localUrl
        this.duration = duration
        this.thumbnailUrl = thumbnailUrl
        this.length = length
    }
}
