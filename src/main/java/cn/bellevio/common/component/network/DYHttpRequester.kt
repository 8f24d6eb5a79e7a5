/*
 * Sends protobuf POST requests through a single shared Requester. Each call wraps the message in a
 * Req envelope holding the message type, the shared Head, the serialized body and an MD5
 * signature, and adds HTTP headers carrying the type in hex, the language tag and the user token.
 * Async calls go through realCallAsync, which decodes the Rsp envelope and sends non-OK status
 * codes through handlerError. It then hands rspBytes to wrapper callbacks that parse or drop them
 * and post the results through mainThreadDispatch. The sync variants do the same unwrapping inline
 * and return null or false when the transport, status or parsing fails. init must run first, and
 * every send path throws IllegalAccessException if it has not.
 */
package cn.bellevio.common.component.network

import android.util.Base64

import cn.bellevio.base.component.log.DefaultLogger
import cn.bellevio.base.component.network.request.Call
import cn.bellevio.base.component.network.request.Config
import cn.bellevio.base.component.network.request.RequestCallback
import cn.bellevio.base.component.network.request.Requester
import cn.bellevio.base.component.network.request.okhttp.OkRequester
import cn.bellevio.bibi.proto.Head
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Req
import cn.bellevio.bibi.proto.Rsp
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.R
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.dispatch.MainThreadDispatch
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.user.logoutUser
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.MD5Util
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.head.HeadUtil
import cn.bellevio.common.utils.language.LanguageUtil

import pbandk.ByteArr
import pbandk.Message

object DYHttpRequester {

    /**
     * Set only by init; calling init again replaces it with a fresh OkRequester configured from
     * the new Config.
     */
    private lateinit var requester: Requester
    /**
     * Embedded as Req.head in every request body and printed in the async request log; it is null
     * until init or refreshHead supplies one.
     */
    private var headMessage: Head? = null
    /**
     * Used by every overload without a url parameter and by both sync methods; setDefaultUrl
     * replaces it.
     */
    private var mUrl: String = ""
    private var mLanguage = LanguageUtil.getLanguageTag()

    private val logTool = DefaultLogger()
    /**
     * Lazily created on first use; it also runs the toast and logout steps that handlerError
     * schedules.
     */
    internal val mainThreadDispatch by lazy { MainThreadDispatch() }

    @JvmOverloads
    fun init(config: Config, head: Head? = null, canLog: Boolean) {
        requester = OkRequester()
        requester.init(config)
        headMessage = head
        logTool.setShowLog(canLog)
        logTool.tag = "接口"
    }

    @Synchronized
    fun refreshHead(head: Head) {
        headMessage = head
    }

    fun clearHead() {
        // Swaps in the cleared head from HeadUtil instead of null, so later requests still carry a
        // Head.
        headMessage = HeadUtil.getClearedUserInfoHead()
    }

    fun setDefaultUrl(url: String) {
        mUrl = url
    }

    fun setLanguage(language:String) {
        this.mLanguage = language
    }

    /**
     * POST 请求侧重传输部分
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     * @param responseParser 响应解析器
     */
    fun <T : Message> postAsync(
        msgType: MsgType,
        requestBodyMessage: Message? = null,
        responseParser: Message.Companion<T>,
        callback: ProtobufRequestCallback<T>
    ): Call = postAsync(mUrl, msgType, requestBodyMessage, responseParser, callback)

    /**
     * POST 请求侧重调用部分
     * @param url 访问链接
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     * @param responseParser 响应解析器
     */
    fun <T : Message> postAsync(
        url: String,
        msgType: MsgType,
        requestBodyMessage: Message?,
        responseParser: Message.Companion<T>,
        callback: ProtobufRequestCallback<T>? = null
    ): Call =
        realCallAsync(
            url,
            msgType,
            requestBodyMessage,
            object :
                RequestCallback {
                // Transport failures and non-OK status codes reach the caller unchanged, posted
                // through the dispatcher; a null callback drops them.
                override fun onFailure(code: Int, msg: String) {
                    mainThreadDispatch.execute {
                        callback?.onFailure(code, msg)
                    }
                }

                override fun onSuccess(response: ByteArray?) {
                    // A null payload is reported with the same STATUS_NO_CONTENT code that
                    // realCallAsync uses for an empty HTTP body.
                    if (response == null) {
                        mainThreadDispatch.execute {
                            logTool.v("接口返回==rsp错误==\n url: $url\n MsgType:$msgType \n  code: ${StatusCode.STATUS_NO_CONTENT.value} msg: response is null")
                            callback?.onFailure(StatusCode.STATUS_NO_CONTENT.value, "response is null")
                        }
                        return
                    }

                    mainThreadDispatch.execute {
                        // Parsing happens inside the dispatched block, not on the thread that
                        // delivered the network callback.
                        val result = responseParser.toObject(response)
                        logTool.v("接口返回==成功==\n url: $url\n MsgType:$msgType \n  $result")
                        callback?.onSuccess(result)
                    }
                }
            })

    /**
     * POST 请求侧重调用部分
     * @param msgType 请求类型msgType
     * @param responseParser 响应解析器
     */
    fun <T : Message> postAsync(
        msgType: MsgType,
        responseParser: Message.Companion<T>,
        callback: ProtobufRequestCallback<T>
    ): Call = postAsync(msgType, null, responseParser, callback)

    /**
     * POST 请求侧重调用部分
     * @param url 访问地址
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     * @param responseParser 响应解析器
     */
    fun <T : Message> postAsync(
        url: String,
        msgType: MsgType,
        requestBodyMessage: Message?,
        responseParser: Message.Companion<T>
    ): Call = postAsync(url, msgType, requestBodyMessage, responseParser, null)

    /**
     * POST 请求侧重回调部分
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     * @param callback 回调部分
     */
    fun postNoRspAsync(
        msgType: MsgType,
        requestBodyMessage: Message? = null,
        callback: ProtobufRequestNoRspCallback?
    ): Call = postNoRspAsync(mUrl, msgType, requestBodyMessage, callback)

    /**
     * POST 请求侧重回调部分
     * @param msgType 请求类型msgType
     * @param callback 回调部分
     */
    fun postNoRspAsync(
        msgType: MsgType,
        callback: ProtobufRequestNoRspCallback
    ): Call = postNoRspAsync(mUrl, msgType, null, callback)

    /**
     * POST 请求侧重传输部分
     * @param url URL
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     * @param callback  回调部分
     */
    fun postNoRspAsync(
        url: String,
        msgType: MsgType,
        requestBodyMessage: Message? = null,
        callback: ProtobufRequestNoRspCallback? = null
    ): Call = realCallAsync(url, msgType, requestBodyMessage, object :
        RequestCallback {
        override fun onFailure(code: Int, msg: String) {
            mainThreadDispatch.execute {
                callback?.onFailure(code, msg)
            }
        }

        // The payload is ignored, so any OK response counts as success for callers that need no
        // response body.
        override fun onSuccess(response: ByteArray?) {
            logTool.v("接口返回==成功==\n url: $url\n MsgType:$msgType \n  ")
            mainThreadDispatch.execute {
                callback?.onSuccess()
            }
        }
    })


    /**
     * POST 请求侧重调用部分
     * @param url 需要请求的URL
     * @param msgType 请求类型
     */
    fun postNoRspAsync(url: String, msgType: MsgType): Call = postNoRspAsync(url, msgType, null, null)

    /**
     * POST 请求侧重调用部分
     * @param url 需要请求的URL
     * @param msgType 请求类型
     * @param requestBodyMessage 请求参数
     */
    fun postNoRspAsync(url: String, msgType: MsgType, requestBodyMessage: Message?): Call =
        postNoRspAsync(url, msgType, requestBodyMessage, null)

    /**
     * POST 请求侧重传输部分
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     * @param responseParser 响应解析器
     */
    fun <T : Message> postNoRspSync(
        msgType: MsgType,
        requestBodyMessage: Message? = null,
        responseParser: Message.Companion<T>
    ): T? {
        // Precondition shared by every send path, because requester is lateinit.
        if (!::requester.isInitialized) throw IllegalAccessException("DYHttpRequester must init before use")
        try {
            // Sends synchronously with the same body and headers that the async path builds.
            val response = requester.postWithHeadSync(
                mUrl,
                composeRequestBody(msgType, requestBodyMessage),
                composeRequestHeader(msgType),
                null
            )
            if (response.isSuccessful) {
                return if (response.body() == null) {
                    null
                } else {
                    // If the status is STATUS_OK, handlerError returns false and rspBytes is
                    // parsed into T. If it is STATUS_TOKEN_EXPIRED, handlerError schedules a
                    // logout and returns true, so the caller gets null.
                    val rsp: Rsp = Rsp.toObject(response.body()!!.bytes())
                    if (handlerError(rsp.code)) {
                        logTool.v("接口返回==rsp错误==\n url: $mUrl\n MsgType:$msgType \n  code: ${rsp.code.value} msg: ${rsp.text}")

                        null
                    } else {
                        responseParser.toObject(rsp.rspBytes.array)
                    }
                }
            }
            // Reached only for a non-successful HTTP status, because both branches of the
            // successful case return first.
            response.close()
        } catch (e: Exception) {
        }
        // Any exception, including a failure to decode Rsp or T, ends here with null.
        return null
    }

    /**
     * POST 请求侧重传输部分
     * @param msgType 请求类型msgType
     * @param requestBodyMessage 请求参数体
     */
    fun postNoRspSync(
        msgType: MsgType,
        requestBodyMessage: Message? = null
    ): Boolean {
        if (!::requester.isInitialized) throw IllegalAccessException("DYHttpRequester must init before use")
        try {
            val response = requester.postWithHeadSync(
                mUrl,
                composeRequestBody(msgType, requestBodyMessage),
                composeRequestHeader(msgType),
                null
            )


            LogUtil.d("000000", "DYHttpRequester   postNoRspSync   Line 216    code:  ${response.code()}")


            if (response.isSuccessful) {
                return if (response.body() == null) {
                    false
                } else {
                    val rsp: Rsp = Rsp.toObject(response.body()!!.bytes())
                    // True only for STATUS_OK. Other codes still trigger the logout side effects
                    // in handlerError.
                    !handlerError(rsp.code)
                }
            }
            response.close()
        } catch (e: Exception) {
            LogUtil.d("000000", "DYHttpRequester   postNoRspSync   Line 246    e:  ${e}")

        }
        // Non-successful HTTP statuses and caught exceptions both end here.
        return false
    }

    /**
     * POST 请求侧重调用部分
     * @param msgType 请求类型msgType
     * @param responseParser 响应解析器
     */
    fun <T : Message> postNoRspSync(
        msgType: MsgType,
        responseParser: Message.Companion<T>
    ): T? = postNoRspSync(msgType, null, responseParser)

    /**
     * POST 请求侧重调用部分
     * @param msgType 请求类型msgType
     */
    fun postNoRspSync(msgType: MsgType): Boolean = postNoRspSync(msgType, null)

    fun cancelAll() {
        // Requires init to have run, because the lateinit requester is read here without the
        // initialization check.
        requester.cancelAll()
    }

    private fun realCallAsync(
        url: String,
        msgType: MsgType,
        requestBodyMessage: Message?,
        callback: RequestCallback
    ): Call {
        if (!::requester.isInitialized) throw IllegalAccessException("DYHttpRequester must init before use")
        // Built once, so the logged headers and the sent headers match; only the masked copy is
        // logged.
        val httpHead = composeRequestHeader(msgType)
        // The token value is masked before the headers are logged
        val loggedHead = httpHead.map { if (it.first == "Token") Pair(it.first, "***") else it }

        logTool.v("接口请求=====\n url: $url\n httpHead: $loggedHead\n Head:$headMessage \n MsgType:$msgType \n requestBodyMessage:${requestBodyMessage?.toString() ?: "no req body"}")

        // The inner callback receives the raw Rsp envelope bytes and passes on only the unwrapped
        // payload or a failure.
        return requester.postWithHead(
            url,
            composeRequestBody(msgType, requestBodyMessage),
            httpHead,
            object : RequestCallback {
                override fun onFailure(code: Int, msg: String) {
                    if ("java.net.sockettimeoutexception:timeout" == msg) {
                    } else {
                    }
                    // HTTP-level failures are forwarded with the transport's own code and message.
                    callback?.onFailure(code, msg)
                    logTool.v("接口返回==http错误==\n url: $url\n MsgType:$msgType \n  code: $code msg: $msg")
                }

                override fun onSuccess(response: ByteArray?) {
                    // A null or zero-length body becomes a STATUS_NO_CONTENT failure before any
                    // decoding is attempted.
                    if (response == null || response.isEmpty()) {
                        callback?.onFailure(
                            StatusCode.STATUS_NO_CONTENT.value,
                            "STATUS_NO_CONTENT"
                        )
                        logTool.v("接口返回==rsp错误==\n url: $url\n MsgType:$msgType \n  code: ${StatusCode.STATUS_NO_CONTENT.value} msg: STATUS_NO_CONTENT")
                        return
                    }

                    try {
                        val rsp = Rsp.toObject(response)
                        val code = rsp.code
                        // On error the caller gets the numeric status value and rsp.text. On
                        // success it gets only rspBytes, never the envelope.
                        if (handlerError(rsp.code)) {
                            logTool.v("接口返回==rsp错误==\n url: $url\n MsgType:$msgType \n  code: ${code.value} msg: ${rsp.text}")
                            callback?.onFailure(code.value, rsp.text)
                        } else {
                            callback?.onSuccess(rsp.rspBytes.array)
                        }
                    } catch (e: Exception) {
                        logTool.v("接口返回==异常==\n url: $url\n MsgType:$msgType \n  Exception: ${e.message}")
                        // Decoding exceptions are reported with the STATUS_NO_CONTENT code, and
                        // the exception message is appended after the "response parse error:"
                        // prefix.
                        callback.onFailure(
                            StatusCode.STATUS_NO_CONTENT.value,
                            "response parse error: ${e.message}"
                        )
                    }
                }
            }
        )
    }

    /**
     * Returns false only for STATUS_OK and true for every other code. STATUS_TOKEN_EXPIRED and
     * STATUS_UNAUTHORIZED, and separately STATUS_OTHER_DEVICE_LOGIN, also queue a toast and
     * logoutUser on the dispatcher, so the logout runs after the caller's error handling has been
     * scheduled.
     */
    internal fun handlerError(code: StatusCode): Boolean {
        if (code == StatusCode.STATUS_OK) return false
        if (code == StatusCode.STATUS_TOKEN_EXPIRED || code == StatusCode.STATUS_UNAUTHORIZED) {
            mainThreadDispatch.execute {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_button_search))
                logoutUser()

            }
        } else if (code == StatusCode.STATUS_OTHER_DEVICE_LOGIN) {
            mainThreadDispatch.execute {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_tips_account_login_in_other_device))
                logoutUser()
            }
        }
        return true
    }

    private fun composeRequestBody(msgType: MsgType, requestBodyMessage: Message?): ByteArray {
        // The signature is the MD5 of the Base64 form of the decimal type number followed by the
        // token. For example, a msgType value of 5 becomes "5", which encodes to "NQ==", and the
        // token is appended before hashing. A null token is added as the text "null" by Kotlin
        // string concatenation, and a null MD5 result gives an empty signature.
        val signature =
            MD5Util.MD5(
                Base64.encodeToString(
                    msgType.value.toString().toByteArray(),
                    Base64.NO_WRAP
                ) + UserManager.getInstance().token
            )
                ?: ""
        // Without a request message, reqBytes holds a zero-length array, so the envelope is still
        // complete.
        return Req(
            type = msgType,
            head = headMessage,
            reqBytes = ByteArr(requestBodyMessage?.toBytes() ?: ByteArray(0)),
            secToken = signature
        ).toBytes()
    }

    private fun composeRequestHeader(msgType: MsgType): List<Pair<String, String>> {
        val headers = ArrayList<Pair<String, String>>()
        // The type is sent as lowercase hex with a 0x prefix; for example, a value of 26 gives
        // "0x1a".
        headers.add(Pair("Msg-Type", "0x${Integer.toHexString(msgType.value)}"))
        // The language tag is read from LanguageUtil on every call, so a locale change applies to
        // the next request.
        headers.add(Pair("Accept-Language", LanguageUtil.getLanguageTag()))

        // The Token header is added only when a token exists, so requests from a user who is not
        // logged in carry just the first two headers.
        UserManager.getInstance().token?.let {
            headers.add(Pair("Token", it))
        }
        return headers
    }
}
