package cn.bellevio.common.widget

import android.Manifest
import android.content.Intent
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.utils.PermissionUtil
import cn.bellevio.common.utils.photo.PhotoUtil
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of the screens that pick photos (PhotoUtil, PictureSelectDialog) and crop them
 * (ClipPictureActivity). It hands each successful result to the matching callback: an album pick
 * as local file paths under "extra_result_items", a photo through the path in MMKV, a crop as its
 * own data. A granted camera permission starts the camera; a record-audio permission result goes
 * to onRecordAudioPermissionGet.
 */
abstract class CommonRequestCameraPermissionActivity : BaseMvvmActivity() {

    companion object {
        // The request code ClipPictureActivity starts the crop with.
        private const val REQUEST_CODE_CROP = 0x397
    }

    abstract fun getContentLayoutId(): Int

    override fun setContentLayoutId(): Int = getContentLayoutId()

    // Subclasses set up their own views; MessagePrivateChatActivity calls this first.
    override fun initView() {}

    open fun onActivityResultFromAlbum(data: Intent?) {}

    open fun onActivityResultFromCamera() {}

    open fun onActivityResultFromCrop(data: Intent?) {}

    open fun onRecordAudioPermissionGet() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            PhotoUtil.REQUEST_CODE_ALBUM -> {
                PhotoUtil.putResultItems(this, data)
                onActivityResultFromAlbum(data)
            }
            PhotoUtil.REQUEST_CODE_CAMERA -> onActivityResultFromCamera()
            REQUEST_CODE_CROP -> onActivityResultFromCrop(data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The camera itself needs only CAMERA; the photo goes to the app's own files dir.
            PermissionUtil.REQUEST_CODE_CAMERA_PERMISSION ->
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    PhotoUtil.startTakePhotoFromActivity(this)
                }
            PermissionUtil.REQUEST_CODE_RECORD_AUDIO_PERMISSION -> onRecordAudioPermissionGet()
        }
    }
}
