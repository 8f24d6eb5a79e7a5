package cn.bellevio.common.constants

import android.os.Environment
import cn.bellevio.base.BaseApplication
import cn.bellevio.base.util.StorageUtil
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * Resolves directories for cropped images, voice recordings and camera images, along with key
 * names for passing those paths. Each property uses get(), so the path is computed again on every
 * access rather than stored.
 */
object ExternalCacheDirPath {
    @JvmStatic
    val cropImagePath: String
        get() = StorageUtil.getCacheDirFix(BaseApplication.getInstance(), "crop_image")

    @JvmStatic
    val voiceRecordFilePath: String
        get() = StorageUtil.getCacheDirFix(BaseApplication.getInstance(), "voice_record")

    @JvmStatic
    val cameraImagePath: String
        get() {
            // This is the app's external Pictures directory, which may be null.
            val dirFile = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // When the Pictures directory is null, the path falls back to the external storage
            // root plus camera_image.
            return dirFile?.path
                ?: Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "camera_image"
        }

    const val KEY_PATH_CROP_IMAGE = "key_path_crop_image"
    const val KEY_PATH_VOICE_RECORD_FILE = "key_path_voice_record_file"
    const val KEY_PATH_CAMERA_IMAGE = "key_path_camera_image"
}
