/*
 * Uploads local files to Amazon S3 through the Amplify Storage API as a Cloud implementation. init
 * must run first: it registers the Cognito auth and S3 storage plugins and configures Amplify.
 * Each upload stores the file at public access level under a fresh random UUID key and reports
 * that key with a public/ prefix. The batch upload turns each callback-based upload into a
 * suspending call, runs them one after another in a global coroutine, and delivers the collected
 * paths on the main thread.
 */
package cn.bellevio.common.component.storage.cloud.aws

import android.content.Context

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.storage.cloud.Cloud

import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageAccessLevel
import com.amplifyframework.storage.options.StorageUploadFileOptions
import com.amplifyframework.storage.s3.AWSS3StoragePlugin

import java.io.File
import java.util.UUID

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transform

class AwsS3Cloud : Cloud {

    /**
     * Every upload shares this option, and its PUBLIC level is why the reported path gets the
     * public/ prefix.
     */
    val option: StorageUploadFileOptions =
        StorageUploadFileOptions.builder().accessLevel(StorageAccessLevel.PUBLIC).build()

    override fun init(context: Context) {
        // The plugins are added before configure. An AmplifyException from either step is
        // swallowed, so init returns normally even if Amplify is left unconfigured.
        try {
            //添加需要的插件
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.addPlugin(AWSS3StoragePlugin())
            Amplify.configure(context)
        } catch (error: AmplifyException) {
            //配置失败时忽略
        }
    }

    override fun uploadFile(file: File, success: (String) -> Unit, fail: (String) -> Unit) {
        // A random UUID key means repeated uploads of the same file never overwrite each other,
        // and the key carries no file name or extension.
        Amplify.Storage.uploadFile(
            UUID.randomUUID().toString(),
            file,
            option,
            { result ->
                LogUtil.i("aws-s3", "uploadFile Successfully: " + result.key)
                success("public/" + result.key)
            },
            { storageFailure ->
                LogUtil.i("aws-s3", "uploadFile failed " + storageFailure)
                fail(storageFailure.message ?: "")
            }
        )
    }

    //这里暂时没用
    override fun uploadFile(
        dir: String?,
        file: File,
        success: (String) -> Unit,
        fail: (String) -> Unit
    ) {
        // dir is ignored, so this behaves exactly like the two-argument upload.
        uploadFile(file, success, fail)
    }

    override fun uploadFiles(
        files: List<File>,
        callBack: (List<String>) -> Unit
    ) =
        GlobalScope.launch {
            LogUtil.printThread("aws-s3")
            // The flow uploads one file at a time, so result order follows files order; files that
            // fail to upload are left out, and an empty list yields an empty result.
            val result = files.asFlow()
                .transform<File, String> { file ->
                    val uploaded = suspendCancellableCoroutine<String?> {
                        // The suspension resumes once, with the path on success or null on
                        // failure, so one failed file does not stop the files after it.
                        uploadFile(file, { path ->
                            it.resume(path)
                        }, { _ ->
                            it.resume(null)
                        })
                    }
                    if (uploaded != null) emit(uploaded)
                }.toList()
            LogUtil.printThread("aws-s3")
            // callBack runs on the main thread, and the Job returned by launch lets the caller
            // cancel the batch.
            withContext(Dispatchers.Main) {
                LogUtil.i("aws-s3", "uploadFile result: $result")
                callBack.invoke(result)
            }
        }

    companion object
}
