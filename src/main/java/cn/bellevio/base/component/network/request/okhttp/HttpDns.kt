/*
 * Resolves hostnames for OkHttp through the system resolver and reorders the results so IPv4
 * addresses come before IPv6 ones. OkHttp receives the addresses in that order.
 */
package cn.bellevio.base.component.network.request.okhttp

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList

import okhttp3.Dns

class HttpDns : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val inetAddresses: MutableList<InetAddress> = ArrayList()
            // IPv4 addresses are moved to the front so they are tried first
            for (address in InetAddress.getAllByName(hostname)) {
                if (address is Inet4Address) {
                    // Inserting at index 0 reverses the IPv4 addresses among themselves: [A4, B4,
                    // C6] becomes [B4, A4, C6], while IPv6 addresses keep their order.
                    inetAddresses.add(0, address)
                } else {
                    inetAddresses.add(address)
                }
            }
            inetAddresses
        } catch (e: NullPointerException) {
            // A NullPointerException during resolution falls back to OkHttp's system resolver,
            // which may itself throw UnknownHostException.
            Dns.SYSTEM.lookup(hostname)
        }
    }
}
