/*
 * Holds the settings a Requester reads in init: a whole-call timeout in milliseconds and whether
 * to retry after a connection failure. Build collects them through chained setters, and build
 * copies them into a new Config.
 */
package cn.bellevio.base.component.network.request

class Config {
    /**
     * Zero, the default, is passed to OkHttp unchanged, where it means no overall call timeout.
     */
    var callTimeoutMillis: Long = 0
    
    var retryOnConnectionFailure: Boolean = false
    
    class Build {
        private var callTimeoutMillis: Long = 0
        private var retryOnConnectionFailure: Boolean = false
        
        fun setRetryOnConnectionFailure(enable: Boolean): Build {
            retryOnConnectionFailure = enable
            return this
        }
        
        fun setCallTimeout(timeMillis: Long): Build {
            callTimeoutMillis = timeMillis
            return this
        }
        
        fun build(): Config {
            val config = Config()
            config.retryOnConnectionFailure = retryOnConnectionFailure
            config.callTimeoutMillis = callTimeoutMillis
            
            return config
        }
    }
}
