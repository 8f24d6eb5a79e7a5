/*
 * Implements Requester on OkHttp and sends every request as a POST with an octet-stream body. init
 * builds the shared client from a Config, with a custom DNS and hostname check, and must run
 * before any other method. setLog may then rebuild that client with a logging interceptor. The
 * asynchronous path enqueues the call and turns OkHttp's outcome into RequestCallback calls. The
 * synchronous path hands OkHttp's Response straight to the caller.
 */
package cn.bellevio.base.component.network.request.okhttp

import android.os.Build
import android.text.TextUtils

import cn.bellevio.base.component.network.request.Call
import cn.bellevio.base.component.network.request.Config
import cn.bellevio.base.component.network.request.RequestCallback
import cn.bellevio.base.component.network.request.Requester
import cn.bellevio.base.component.network.request.ResponseCode

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.Pair

import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor

import okio.BufferedSink

class OkRequester : Requester {
    /**
     * Reassigned by setLog. Any request method used before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var okHttpClient: OkHttpClient
    override fun init(config: Config) {
        // A Config left at its defaults gives a call timeout of 0, so OkHttp sets no overall call
        // limit.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .callTimeout(config.callTimeoutMillis, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(config.retryOnConnectionFailure)
            .dns(HttpDns())
            .hostnameVerifier { hostname, session ->
                if (TextUtils.isEmpty(hostname)) {
                    // An empty or null hostname is rejected before any other check.
                    return@hostnameVerifier false
                }
                if ("http://203.0.113.10:8107/sa?project=SampleApp" == hostname) {
                    return@hostnameVerifier true
                }
                
                (hostname.contains("com")
                        || hostname.contains("cn")
                        || hostname.contains("SampleApp")
                        || hostname.contains("exampleaudio"))
                        && OkHostnameVerifier.INSTANCE.verify(hostname, session)
            }
        
        // Older platforms need a compatible socket factory for TLS
        if (Build.VERSION.SDK_INT < 21) {
            // The same trust manager instance goes into the socket factory and is also passed
            // beside it to OkHttp.
            val sslManager = SSLTrustManager()
            val factory = SSLSocketFactoryCompat(sslManager)
            builder.sslSocketFactory(factory, sslManager)
        }
        
        okHttpClient = builder.build()
    }
    
    override fun setLog(enable: Boolean) {
        // Passing false leaves the client unchanged, so a logger added by an earlier true call
        // stays in place. Each true call adds one more logger.
        if (!enable) {
            return
        }
        // The client's interceptor list is immutable, so the client is rebuilt
        val builder = okHttpClient.newBuilder()
        // Index 0 makes the logger the first application interceptor. It therefore sees each
        // request before other interceptors alter it, and sees each response last.
        builder.interceptors().add(0, HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        okHttpClient = builder.build()
    }
    
    override fun post(url: String, data: ByteArray?, callback: RequestCallback?): Call {
        // Delegates with null headers, so only the fixed Charset, Content-Type and Accept headers
        // are sent.
        return postWithHead(url, data, null, callback)
    }
    
    @Throws(IOException::class)
    override fun postSync(url: String, data: ByteArray?, callback: RequestCallback?): Response? {
        // Same delegation as post, but the call blocks the calling thread.
        return postWithHeadSync(url, data, null, callback)
    }
    
    @Throws(IOException::class)
    override fun postWithHeadSync(url: String, data: ByteArray?, pairs: List<Pair<String, String>>?, callback: RequestCallback?): Response {
        // Builds the same request as postWithHead but runs it on the calling thread. Android
        // forbids network access on the main thread, so callers must run this off it.
        val builder = Request.Builder()
            .url(url)
            .addHeader("Charset", "UTF-8")
            .addHeader("Content-Type", "application/octet-stream")
            .addHeader("Accept", "application/octet-stream")
            .method("POST", object : RequestBody() {
                override fun contentType(): MediaType? {
                    return MediaType.parse("application/octet-stream")
                }
                
                @Throws(IOException::class)
                override fun writeTo(sink: BufferedSink) {
                    // When data is null, the body is empty: an empty array with length 0 writes
                    // nothing, while a 5-byte array writes bytes 0 through 4. contentLength is not
                    // overridden, so OkHttp treats the length as unknown (-1) and sends the body
                    // chunked.
                    sink.write(
                        data
                            ?: ByteArray(0),
                        0,
                        if (data != null) data.size else 0
                    )
                }
            })
        // addHeader appends rather than replaces. A caller pair that reuses a fixed header name
        // adds a second value for that header.
        if (pairs != null) {
            for (pair in pairs) {
                builder.addHeader(pair.first, pair.second)
            }
        }
        // execute throws IOException on network failure or cancellation and returns non-2xx
        // responses normally. The caller owns the returned Response and must close it.
        return okHttpClient.newCall(builder.build()).execute()
    }
    
    override fun postWithHead(url: String, data: ByteArray?, pairs: List<Pair<String, String>>?, callback: RequestCallback?): Call {
        val builder = Request.Builder()
            .url(url)
            .addHeader("Charset", "UTF-8")
            .addHeader("Content-Type", "application/octet-stream")
            .addHeader("Accept", "application/octet-stream")
            .method("POST", object : RequestBody() {
                override fun contentType(): MediaType? {
                    return MediaType.parse("application/octet-stream")
                }
                
                @Throws(IOException::class)
                override fun writeTo(sink: BufferedSink) {
                    sink.write(
                        data
                            ?: ByteArray(0),
                        0,
                        if (data != null) data.size else 0
                    )
                }
            })
        if (pairs != null) {
            for (pair in pairs) {
                builder.addHeader(pair.first, pair.second)
            }
        }
        // enqueue returns at once. OkHttp runs the call on its own worker threads and invokes the
        // Callback there, so RequestCallback methods never run on the caller's thread.
        val okCall = okHttpClient.newCall(builder.build())
        okCall.enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                // Network errors, timeouts and cancellation before a response arrives all reach
                // this method and map to ERROR_UNKNOWN with the exception text.
                callback?.onFailure(ResponseCode.ERROR_UNKNOWN, e.toString())
            }
            
            @Throws(IOException::class)
            override fun onResponse(call: okhttp3.Call, response: Response) {
                // use closes the response and its body when the block ends. This includes the
                // early return and the case where a callback throws.
                response.use {
                    // A call cancelled after its response arrived gets no callback at all, neither
                    // success nor failure.
                    if (call.isCanceled) {
                        return
                    }
                    // Any status outside 200 to 299 reports ERROR_RESPONSE_UNKNOWN; for example, a
                    // 404 gives the message "http rsp code:404".
                    if (!response.isSuccessful) {
                        callback?.onFailure(
                            ResponseCode.ERROR_RESPONSE_UNKNOWN,
                            "http rsp code:" + response.code()
                        )
                    } else {
                        // bytes reads the whole body into memory before the callback runs, and a
                        // null body passes null.
                        callback?.onSuccess(response.body()?.bytes())
                    }
                }
            }
        })
        // Returning the wrapper lets callers cancel without importing OkHttp types.
        return OkCallWrapper(okCall)
    }
    
    override fun cancelAll() = Unit
}
