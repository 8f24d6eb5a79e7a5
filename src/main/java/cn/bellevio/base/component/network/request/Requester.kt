/*
 * Declares the HTTP POST operations the app uses. The asynchronous forms report through a
 * RequestCallback and return a cancellable Call. The synchronous forms return the OkHttp Response
 * directly. Optional header pairs are added to each request.
 */
package cn.bellevio.base.component.network.request

import java.io.IOException

import kotlin.Pair

import okhttp3.Response

interface Requester {
    fun init(config: Config)

    fun setLog(enable: Boolean)
    
    fun post(url: String, data: ByteArray?, callback: RequestCallback?): Call
    
    @Throws(IOException::class)
    fun postSync(url: String, data: ByteArray?, callback: RequestCallback?): Response?
    
    fun postWithHead(url: String, data: ByteArray?, pairs: List<Pair<String, String>>?, callback: RequestCallback?): Call
    
    @Throws(IOException::class)
    fun postWithHeadSync(url: String, data: ByteArray?, pairs: List<Pair<String, String>>?, callback: RequestCallback?): Response
    
    fun cancelAll()
}
