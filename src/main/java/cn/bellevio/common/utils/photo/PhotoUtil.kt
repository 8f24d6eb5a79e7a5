package cn.bellevio.common.utils.photo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import cn.bellevio.base.util.StorageUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.constants.ExternalCacheDirPath
import cn.bellevio.common.utils.PermissionUtil
import com.tencent.mmkv.MMKV
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Picks photos with the system picker and takes them with the system camera. The results come
 * back to the activity's onActivityResult: an album pick under [REQUEST_CODE_ALBUM] (content uris,
 * which [putResultItems] turns into local file paths under "extra_result_items"), a photo under
 * [REQUEST_CODE_CAMERA] (the file's path is kept in MMKV under "key_path_camera_image").
 */
object PhotoUtil {
    const val REQUEST_CODE_CAMERA = 920
    const val REQUEST_CODE_ALBUM = 921
    const val EXTRA_RESULT_ITEMS = "extra_result_items"

    private const val FILE_PROVIDER_AUTHORITY = "com.bellevio.bibi.fileprovider"

    // The system picker takes no limit, so the pending pick's limit is applied to its result.
    private var selectLimit = 1
    private val nameSequence = AtomicInteger()

    fun startSingleChoosePhotoFromActivity(activity: Activity?) {
        choosePhoto(activity, 1)
    }

    fun startMultipleChoosePhotoFromActivity(activity: Activity?, limit: Int) {
        choosePhoto(activity, limit)
    }

    private fun choosePhoto(activity: Activity?, limit: Int) {
        activity ?: return
        selectLimit = limit
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        start(activity, intent, REQUEST_CODE_ALBUM)
    }

    /**
     * Takes a photo once the camera permission is granted; without it, asks for it, and the
     * activity's permission result (CommonRequestCameraPermissionActivity) starts the camera.
     */
    fun clickCameraFromActivity(activity: Activity?) {
        activity ?: return
        if (EasyPermissions.hasPermissions(activity, *PermissionUtil.getCameraPermissionList())) {
            startTakePhotoFromActivity(activity)
        } else {
            PermissionUtil.requestCameraPermission(activity)
        }
    }

    fun startTakePhotoFromActivity(activity: Activity?) {
        activity ?: return
        val dir = File(ExternalCacheDirPath.cameraImagePath)
        dir.mkdirs()
        val file = File(dir, getImageName("jpg"))
        MMKV.defaultMMKV().putString(ExternalCacheDirPath.KEY_PATH_CAMERA_IMAGE, file.path)
        val uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(activity, intent, REQUEST_CODE_CAMERA)
    }

    private fun start(activity: Activity, intent: Intent, requestCode: Int) {
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            LogUtil.e("PhotoUtil", "no activity for ${intent.action}")
        }
    }

    /**
     * A new file name with the given extension ("jpg" when null), e.g. "IMG_1700000000000_3.png".
     */
    fun getImageName(type: String?): String {
        return "IMG_${System.currentTimeMillis()}_${nameSequence.incrementAndGet()}.${type ?: "jpg"}"
    }

    /**
     * Copies the images of an album result (its content uris) into cache files and puts their
     * paths, at most the pick's limit, under "extra_result_items". Nothing is put when no image
     * could be read.
     */
    fun putResultItems(context: Context, data: Intent?) {
        if (data == null || data.hasExtra(EXTRA_RESULT_ITEMS)) return
        val uris = ArrayList<Uri>()
        data.clipData?.let { clip ->
            for (i in 0 until clip.itemCount) {
                clip.getItemAt(i).uri?.let { uris.add(it) }
            }
        }
        if (uris.isEmpty()) {
            data.data?.let { uris.add(it) }
        }
        val paths = ArrayList<String>()
        for (uri in uris.take(selectLimit.coerceAtLeast(1))) {
            copyToCache(context, uri)?.let { paths.add(it) }
        }
        if (paths.isNotEmpty()) {
            data.putStringArrayListExtra(EXTRA_RESULT_ITEMS, paths)
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            val extension = context.contentResolver.getType(uri)
                ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            val dir = File(StorageUtil.getCacheDirFix(context, "album_image"))
            dir.mkdirs()
            val file = File(dir, getImageName(extension))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.path
        } catch (e: Exception) {
            LogUtil.e("PhotoUtil", "cannot copy $uri: ${e.message}")
            null
        }
    }
}
