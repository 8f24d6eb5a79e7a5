/*
 * Holds the actions of a settings screen: server sign-out followed by local logout, measuring and
 * deleting the app's internal and external cache directories, and uploading log files to cloud
 * storage. Each method works on its own with no state kept between calls. Results reach the user
 * through toasts, and the sign-out and upload outcomes are also logged.
 */
package cn.bellevio.account.setting.chatrequirements

import androidx.lifecycle.ViewModel
import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestNoRspCallback
import cn.bellevio.common.component.storage.cloud.CloudUtil
import cn.bellevio.common.component.user.logoutUser
import cn.bellevio.common.utils.FileUtil
import cn.bellevio.common.utils.ToastUtil
import java.io.File
import java.util.Locale

class SettingsActivityViewModel : ViewModel() {
    fun logOut() {
        LogUtil.d("log_tag_account","logout begin")
        // Local logout runs only after the server confirms the sign-out. On failure the session
        // stays and the server message is shown.
        DYHttpRequester.postNoRspAsync(MsgType.USER_SIGN_OUT,
            callback = object: ProtobufRequestNoRspCallback {
                override fun onSuccess() {
                    LogUtil.d("log_tag_account","logout success")
                    logoutUser()
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtil.d("log_tag_account","logout fail: $msg")
                    ToastUtil.toastMessage(msg)
                }

            })
    }

    fun getCacheFilesSize(): String {
        val cacheSize = FileUtil.getDirSize(BaseApplication.getInstance().cacheDir)
        val externalCacheSize = FileUtil.getDirSize(BaseApplication.getInstance().externalCacheDir)
        // Bytes are divided by 1e6 and shown with two decimals, for example 2,500,000 bytes gives
        // "2.50M". The fixed locale keeps the decimal point a dot.
        return String.format(Locale.CHINA, "%.2fM", (cacheSize + externalCacheSize) / 1e6f)
    }

    fun clearCache() {
        FileUtil.deleteFile(BaseApplication.getInstance().cacheDir)
        FileUtil.deleteFile(BaseApplication.getInstance().externalCacheDir)
    }

    fun uploadLogFile(file: File?){
        if(file == null || !file.exists()){
            ToastUtil.toastMessage("no data to upload")
            return
        }
        ToastUtil.toastMessage("upload...")
        // A plain file passed here gets only the "upload..." toast and is not uploaded.
        if(file.isDirectory && file.listFiles() != null){
            for(child in file.listFiles()!!){
                // Only direct child files are sent. Subdirectories are skipped.
                if(child.isFile){
                    LogUtil.d("logtofile upload .... "+child.name)

                    // Each file is uploaded separately under "log", so one toast appears per file
                    // result.
                    CloudUtil.uploadFile("log",
                        child,
                        { key ->
                            LogUtil.d("logtofile upload success: $key")
                            ToastUtil.toastMessage("upload success")
                        },
                        { errorMessage ->
                            LogUtil.d("logtofile upload fail: $errorMessage")
                            ToastUtil.toastMessage("upload fail")
                        })
                }
            }
        }
    }
}
