/*
 * Holds Android runtime permission sets and the flows that request them. Each request method first
 * shows a DialogUtil.commonDialog with a tips title, a message built from a string resource plus
 * the app-name string, and sure and cancel buttons. Only the confirm callback calls
 * Activity.requestPermissions, and the cancel callback does nothing. Results arrive in the
 * activity's onRequestPermissionsResult under one of the request codes declared here, so handlers
 * must match on these codes.
 */
package cn.bellevio.common.utils

import android.Manifest
import android.app.Activity

import cn.bellevio.base.BaseApplication
import cn.bellevio.common.R
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick

object PermissionUtil {

    /**
     * The storage flow also uses REQUEST_CODE_CAMERA_PERMISSION, so a result handler can't tell
     * camera requests from storage requests by code alone.
     */
    const val REQUEST_CODE_CAMERA_PERMISSION = 10000
    const val REQUEST_CODE_RECORD_AUDIO_PERMISSION = 10001

    /**
     * Used only by requestMicPermission.
     */
    const val REQUEST_PERMISSION_CODE = 0x0011

    @JvmStatic
    fun getCameraPermissionList(): Array<String> {
        return arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The same storage pair as the camera list, plus RECORD_AUDIO; requestVoicePermission uses it.
     */
    fun getRecordAudioPermissionList(): Array<String> {
        return arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun requestCameraPermission(activity: Activity) {
        // Logs at error level with the activity; requestStoragePermission reuses the same text.
        LogUtil.e("000000", "PermissionUtil    requestCameraPermission  Line 24   activity:  $activity")
        DialogUtil.commonDialog(activity,
                BaseApplication.instance.getString(R.string.str_base_tips),
                StringUtil.getString(R.string.str_base_allow_camera, BaseApplication.instance.getString(R.string.str_bibi_live)),
                BaseApplication.instance.getString(R.string.str_base_sure),
                BaseApplication.instance.getString(R.string.str_base_button_cancel), true, object : IDialogConfirmClick {
            override fun clickConfirm() {
                // Runs only when the user confirms; the system permission dialog then reports back
                // under REQUEST_CODE_CAMERA_PERMISSION.
                activity.requestPermissions(getCameraPermissionList(), REQUEST_CODE_CAMERA_PERMISSION)
            }
        }, object : IDialogConfirmClick {
            // The cancel callback is empty, so declining the dialog requests nothing and the
            // activity gets no permission result callback.
            override fun clickConfirm() {

            }
        })
    }


    fun getStoragePermission(): Array<String> {
        return arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun requestStoragePermission(activity: Activity, strRes: Int) {
        LogUtil.e("000000", "PermissionUtil    requestCameraPermission  Line 24   activity:  $activity")
        DialogUtil.commonDialog(activity,
                BaseApplication.instance.getString(R.string.str_base_tips),
                StringUtil.getString(strRes, BaseApplication.instance.getString(R.string.str_bibi_live)),
                BaseApplication.instance.getString(R.string.str_base_sure),
                BaseApplication.instance.getString(R.string.str_base_button_cancel), true, object : IDialogConfirmClick {
            override fun clickConfirm() {
                // Results come back under REQUEST_CODE_CAMERA_PERMISSION, not under a
                // storage-specific code.
                activity.requestPermissions(getStoragePermission(), REQUEST_CODE_CAMERA_PERMISSION)
            }
        }, object : IDialogConfirmClick {
            override fun clickConfirm() {

            }
        })
    }


    /**
     * Only RECORD_AUDIO, unlike getRecordAudioPermissionList, which adds the storage pair.
     */
    fun getMicPermission(): Array<String> {
        return arrayOf(Manifest.permission.RECORD_AUDIO)
    }

    fun requestMicPermission(activity: Activity, strRes: Int) {
        DialogUtil.commonDialog(activity,
                BaseApplication.instance.getString(R.string.str_base_tips),
                StringUtil.getString(strRes, BaseApplication.instance.getString(R.string.str_bibi_live)),
                BaseApplication.instance.getString(R.string.str_base_sure),
                BaseApplication.instance.getString(R.string.str_base_button_cancel), true, object : IDialogConfirmClick {
            override fun clickConfirm() {
                activity.requestPermissions(getMicPermission(), REQUEST_PERMISSION_CODE)
            }
        }, object : IDialogConfirmClick {
            override fun clickConfirm() {

            }
        })
    }

    /**
     * Variant with a fixed message from str_base_allow_mic. On confirm it requests RECORD_AUDIO
     * plus storage under REQUEST_CODE_RECORD_AUDIO_PERMISSION.
     */
    fun requestVoicePermission(activity: Activity) {
        DialogUtil.commonDialog(activity,
                BaseApplication.instance.getString(R.string.str_base_tips),
                StringUtil.getString(R.string.str_base_allow_mic, BaseApplication.instance.getString(R.string.str_bibi_live)),
                BaseApplication.instance.getString(R.string.str_base_sure),
                BaseApplication.instance.getString(R.string.str_base_button_cancel), true, object : IDialogConfirmClick {
            override fun clickConfirm() {
                activity.requestPermissions(getRecordAudioPermissionList(), REQUEST_CODE_RECORD_AUDIO_PERMISSION)
            }
        }, object : IDialogConfirmClick {
            override fun clickConfirm() {

            }
        })
    }


}
