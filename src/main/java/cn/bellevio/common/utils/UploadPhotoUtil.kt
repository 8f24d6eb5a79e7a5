/*
 * Uploads album photos through CloudUtil: one file, or bytes first saved to the crop cache
 * directory, or a list of paths as files.
 */
package cn.bellevio.common.utils

import cn.bellevio.common.component.storage.cloud.CloudUtil
import cn.bellevio.common.constants.ExternalCacheDirPath
import cn.bellevio.common.utils.photo.PhotoUtil
import java.io.File

//上传图片到S3
object UploadPhotoUtil {

    /**
     * 上传单张相册照片到S3
     */
    fun uploadSingleAlbumPhotoToS3(file: File?, data: ByteArray, onSuccess: (String) -> Unit, onFail: (String) -> Unit, shouldDelete: Boolean = true) {
        // A given file is used as is; otherwise the bytes are written under a name built from
        // their detected picture type, and if saving yields null neither callback runs.
        val photoFile = file ?: FileUtil.saveByteToFile(
            data, ExternalCacheDirPath.cropImagePath + File.separator + PhotoUtil.getImageName(FileUtil.getPicType(data))
        )
        photoFile?.let {
            CloudUtil.uploadFile(it, { url ->
                onSuccess(url)
                // Deletion happens only after success and applies to a passed-in file as well as a
                // saved one.
                if (shouldDelete) {
                    photoFile.delete()
                }
            }, { message ->
                onFail(message)
            })
        }
    }

    /**
     * 上传多张相册照片到S3
     */
    fun uploadMultipleAlbumPhotoListToS3(data: List<String>, callBack: (List<String>) -> Unit) {
        val uploadList = ArrayList<File>()
        data.forEach {
            uploadList += File(it)
        }
        CloudUtil.uploadFiles(uploadList, { urlList ->
            callBack(urlList)
        })
    }
}
