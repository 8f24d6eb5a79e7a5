/*
 * Adapts an OkHttp call to the library-neutral Call interface, so that cancel reaches the
 * underlying request.
 */
package cn.bellevio.base.component.network.request.okhttp

import cn.bellevio.base.component.network.request.Call

class OkCallWrapper(val okCall: okhttp3.Call) : Call {
    override fun cancel() {
        okCall.cancel()
    }
}
