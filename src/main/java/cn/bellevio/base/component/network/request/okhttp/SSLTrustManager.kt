/*
 * Forwards every certificate check to the platform's default X509 trust manager.
 */
package cn.bellevio.base.component.network.request.okhttp

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 系统默认的证书校验, 供旧系统的 TLS 连接使用
 */
class SSLTrustManager : X509TrustManager {
    /**
     * A null KeyStore loads the system's trusted certificates; first() throws
     * NoSuchElementException if the factory yields no X509TrustManager.
     */
    private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
        delegate.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) =
        delegate.checkServerTrusted(chain, authType)

    /**
     * Returns the same issuer list as the platform default.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
