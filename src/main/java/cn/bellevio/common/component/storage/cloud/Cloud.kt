/*
 * Contract for uploading files to remote storage: setup with a context, single uploads reporting
 * through callbacks, and batch uploads returning a coroutine Job.
 */
package cn.bellevio.common.component.storage.cloud

import android.content.Context

import java.io.File

import kotlinx.coroutines.Job

interface Cloud {
    fun init(context: Context)
    fun uploadFile(file: File, success: (String) -> Unit, fail: (String) -> Unit)
    fun uploadFile(dir: String? = null, file: File, success: (String) -> Unit, fail: (String) -> Unit)
    fun uploadFiles(files: List<File>, callBack: (List<String>) -> Unit): Job
}
