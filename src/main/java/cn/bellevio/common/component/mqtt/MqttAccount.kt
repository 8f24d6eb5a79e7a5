/*
 * Holds the settings for one MQTT connection as an immutable value. The nested builder takes the
 * client id, user name and password up front. Host, clean-session flag, timeout and keep-alive can
 * then be set by chained calls before build() copies everything into a new account.
 */
package cn.bellevio.common.component.mqtt

data class MqttAccount(
    val clientId: String,
    val userName: String,
    val passWord: String,
    val serverHost: String?,
    val isCleanSession: Boolean,
    val connectionTimeoutSeconds: Int,
    val keepAliveSeconds: Int,
) {
    class Build(
        private val clientId: String,
        private val userName: String,
        private val passWord: String,
    ) {
        /**
         * Stays null unless setServerHost is called, so build() can return an account with no
         * host.
         */
        private var serverHost: String? = null
        private var isCleanSession = true
        /**
         * Timeout and keep-alive both default to 30 seconds when their setters are not called.
         */
        private var connectionTimeoutSeconds = 30
        private var keepAliveSeconds = 30

        fun isCleanSession(state: Boolean): Build {
            this.isCleanSession = state
            return this
        }

        fun setConnectionTimeout(connectionTimeoutSeconds: Int): Build {
            this.connectionTimeoutSeconds = connectionTimeoutSeconds
            return this
        }

        fun setServerHost(serverHost: String): Build {
            this.serverHost = serverHost
            return this
        }

        fun setKeepAliveInterval(keepAliveSeconds: Int): Build {
            this.keepAliveSeconds = keepAliveSeconds
            return this
        }

        fun build(): MqttAccount {
            return MqttAccount(
                clientId,
                userName,
                passWord,
                serverHost,
                isCleanSession,
                connectionTimeoutSeconds,
                keepAliveSeconds
            )
        }
    }
}
