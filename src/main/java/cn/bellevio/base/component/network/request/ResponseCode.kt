/*
 * Result codes passed to RequestCallback.onFailure; negative values cannot collide with HTTP
 * statuses, and OK equals HTTP 200.
 */
package cn.bellevio.base.component.network.request

class ResponseCode {
    companion object {
        val ERROR_UNKNOWN = -100
        val ERROR_RESPONSE_UNKNOWN = -101
        val ERROR_NO_NETWORK = -102
        val ERROR_TIMEOUT = -103
        
        val OK = 200
    }
}
