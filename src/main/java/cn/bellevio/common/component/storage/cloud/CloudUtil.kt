/*
 * Singleton facade that forwards every Cloud call unchanged to one AliOssCloud instance. Callers
 * depend only on CloudUtil, so the backing storage is chosen in one place.
 */
package cn.bellevio.common.component.storage.cloud

import android.content.Context

import cn.bellevio.common.component.storage.cloud.ali.AliOssCloud

import java.io.File

import kotlinx.coroutines.Job

object CloudUtil: Cloud {
    /**
     * Created once with the object, so every call shares this instance.
     */
    private val cloud: Cloud = AliOssCloud()

    override fun init(context: Context) {
        cloud.init(context)
    }

    override fun uploadFile(file: File, success: (String) -> Unit, fail: (String) -> Unit) {
        cloud.uploadFile(file, success, fail)
    }

    /**
     * The null default for dir is inherited from the interface, since Kotlin forbids restating
     * defaults in overrides.
     */
    override fun uploadFile(dir: String?, file: File, success: (String) -> Unit, fail: (String) -> Unit) {
        cloud.uploadFile(dir, file, success, fail)
    }

    override fun uploadFiles(files: List<File>, callBack: (List<String>) -> Unit): Job {
        return cloud.uploadFiles(files, callBack)
    }
}
