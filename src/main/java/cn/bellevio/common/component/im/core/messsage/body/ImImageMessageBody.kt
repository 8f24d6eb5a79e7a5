/*
 * Image payload holding local and remote paths, file name and an original-image flag.
 */
package cn.bellevio.common.component.im.core.messsage.body

import java.io.File

class ImImageMessageBody() : ImMessageBody {

    var localUrl: String? = null

    /** 文件的远程路径  */
    var remoteUrl: String? = null

    /** 文件名  */
    var fileName: String? = null

    /** 是否下载原始图片  */
    var sendOriginalImage = false

    /**
     * Stores the file's absolute path as localUrl; the other fields keep their defaults.
     */
    constructor(filePath: File):this(){
        localUrl = filePath.absolutePath
    }

}
