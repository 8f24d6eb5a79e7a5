/*
 * Uploads local files to Aliyun OSS using short-lived STS credentials that the app server issues,
 * and reports the resulting object keys through callbacks. init must run first, because it builds
 * the OSS client that every upload dereferences with !!. The credential provider it installs
 * fetches a token synchronously and also replaces the target bucket name with the one the server
 * returns. uploadFiles chains single uploads one after another in a coroutine and hands the
 * collected keys to the main thread.
 */
package cn.bellevio.common.component.storage.cloud.ali

import android.content.Context
import android.util.Log

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqAliyunStsTokenGet
import cn.bellevio.bibi.proto.RspAliyunStsTokenGet
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.storage.cloud.Cloud
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.sys.BuildType

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.tencent.mmkv.MMKV

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AliOssCloud : Cloud {
    private var context: Context? = null
    private var mClient: OSSClient? = null
    val tag = "AliOssCloud"
    private val OSS_ENDPOINT = "oss-accelerate.aliyuncs.com" //阿里云Oss地址
    private var mBucket = "bibi-pro" // 上传目标的Bucket的名称

    init {
        val isDebug = AppManager.instance.buildType == BuildType.DEBUG
        isDebug //debugMode
    }

    /**
     * Stores the context and builds the client with 15-second connect and socket timeouts, up to
     * five concurrent requests and two retries. Calling it again replaces the client.
     */
    override fun init(context: Context) {
        this.context = context
        var conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒
        conf.socketTimeout = 15 * 1000 // socket超时，15秒
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个
        conf.maxErrorRetry = 2 // 失败后最大重试次数，2次
        // The SDK calls getFederationToken when it needs credentials, so no long-lived key ever
        // sits on the device.
        var credentialProvider: OSSCredentialProvider = object : OSSFederationCredentialProvider() {
            override fun getFederationToken(): OSSFederationToken? {
                /**
                 *  注意：由APP Server获取STS的鉴权信息并返回给OSS客户端，客户端不要保存长期有效的AK/SK到本地
                 */
                val reqAliStsToken = ReqAliyunStsTokenGet()
                // This is a blocking network call, so it runs on whatever thread the SDK uses to
                // request credentials. A null response makes the provider return null.
                val rspAliStsToken = DYHttpRequester.postNoRspSync(MsgType.ALIYUN_STS_TOKEN_GET, reqAliStsToken, RspAliyunStsTokenGet)
                return rspAliStsToken?.let {
                    // This overwrites the bucket for later uploads. A PutObjectRequest already
                    // built keeps the bucket name it was created with.
                    mBucket = it.bucketName
                    LogUtil.d("sts token fetched, bucket: ${it.bucketName}")
                    OSSFederationToken(it.accessKeyId, it.accessKeySecret, it.securityToken, it.expiration)
                } ?: null
            }
        }

        // Debug builds may upload to the endpoint of the server URL setting (an http://host:port
        // that takes PUT uploads at /<object key>).
        val endpoint = MMKV.defaultMMKV().decodeString("server_url_cache_key_oss")?.takeIf { AppManager.instance.buildType == BuildType.DEBUG }
        // Outside debug builds, or when nothing is cached, the endpoint is always the accelerate
        // endpoint.
        mClient = OSSClient(context, endpoint ?: OSS_ENDPOINT, credentialProvider, conf)
        OSSLog.enableLog() // 打开日志打印控制台调试信息
    }

    override fun uploadFile(file: File, success: (path: String) -> Unit, fail: (error: String) -> Unit) {
        uploadFile(null, file, success, fail)
    }

    /**
     * With a null or empty dir, the object sits at the bucket root. With dir "avatar", the key
     * becomes "avatar/<uuid>". success receives only the UUID part, without the dir prefix.
     */
    override fun uploadFile(dir: String?, file: File, success: (path: String) -> Unit, fail: (error: String) -> Unit) {
        val start = System.currentTimeMillis()
        OSSLog.logDebug("upload start")
        if (file.exists()) {
            OSSLog.logDebug("create PutObjectRequest ")
            val objectKey = UUID.randomUUID().toString()
            val fullPath = if (dir.isNullOrEmpty()) objectKey else "$dir/$objectKey"
            val put = PutObjectRequest(mBucket, fullPath, file.path)
            // The CRC64 check makes the SDK compare checksums, so a corrupted transfer is reported
            // through onFailure.
            put.setCRC64(OSSRequest.CRC64Config.YES) // 开启上传文件crc64校验

            val task = mClient!!.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult
                    ) {
                        // Elapsed time in milliseconds, logged in seconds, so 2500 becomes 2.5.
                        val cost = System.currentTimeMillis() - start
                        OSSLog.logDebug("upload cost: " + cost / 1000f)
                        success(objectKey)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // 请求异常。
                        clientExcepion?.printStackTrace()
                        // A service exception's text takes precedence over the client exception's
                        // text. If both are null, the message is the string "null".
                        var exceptionMsg = clientExcepion.toString()
                        exceptionMsg = serviceException?.toString() ?: exceptionMsg
                        fail(exceptionMsg)
                    }
                })
        } else {
            // Here fail runs synchronously on the caller's thread, before any network work has
            // started.
            fail("FileNotExist")
            Log.w("AsyncPutImage", "FileNotExist")
        }
    }

    /**
     * Callers can cancel the upload chain through the returned Job.
     */
    override fun uploadFiles(files: List<File>, callBack: (pathList: List<String>) -> Unit): Job {
        return GlobalScope.launch() {
            LogUtil.printThread(tag)
            // Each upload suspends until its callback resumes it, so files upload one after
            // another and pathList keeps the same order as files; files that fail are left out.
            val pathList = files.asFlow()
                .transform<File, String> { file ->
                    val result = suspendCancellableCoroutine<String?> { cont ->
                        uploadFile(file, { cont.resume(it) }, { cont.resume(null) })
                    }
                    // A failed upload resumes the coroutine with null, so the chain continues with
                    // the next file. An empty files list produces an empty pathList.
                    if (result != null) emit(result)
                }.toList()
            LogUtil.printThread(tag)
            //需要切换到ui线程
            withContext(Dispatchers.Main) {
                LogUtil.i(tag, "uploadFile result: $pathList")
                // This runs on the main thread even when some or all of the uploads failed.
                callBack.invoke(pathList)
            }
        }

    }
}
