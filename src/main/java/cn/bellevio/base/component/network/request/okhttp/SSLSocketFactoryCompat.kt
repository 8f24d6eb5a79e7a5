/*
 * Wraps a TLS socket factory that checks servers with the given trust manager. Each createSocket
 * call hands its socket to enableTls, which turns on every TLS version that socket supports.
 */
package cn.bellevio.base.component.network.request.okhttp

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * 旧系统默认不开启 TLS 1.1/1.2, 这里为每个 socket 打开
 */
class SSLSocketFactoryCompat(trustManager: X509TrustManager) : SSLSocketFactory() {
    /**
     * Null key managers mean no client certificate is offered; null randomness takes the platform
     * default.
     */
    private val delegate: SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory

    private fun enableTls(socket: Socket): Socket {
        // Sockets that aren't SSL pass through unchanged.
        if (socket is SSLSocket) {
            // For example, supported SSLv3, TLSv1, TLSv1.1 and TLSv1.2 give enabled TLSv1, TLSv1.1
            // and TLSv1.2, and SSLv3 stays off.
            socket.enabledProtocols = socket.supportedProtocols.filter { it.startsWith("TLS") }.toTypedArray()
        }
        return socket
    }

    /**
     * The cipher suites are the delegate's, unchanged.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean) = enableTls(delegate.createSocket(s, host, port, autoClose))
    override fun createSocket(host: String, port: Int) = enableTls(delegate.createSocket(host, port))
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) = enableTls(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress, port: Int) = enableTls(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) = enableTls(delegate.createSocket(address, port, localAddress, localPort))
}
