/*
 * Receives Firebase Cloud Messaging callbacks: a new token is only passed to the base class, and
 * each received message is logged after the base class handles it.
 */
package cn.bellevio.common.component.push

import cn.bellevio.common.component.log.LogUtil

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingServiceImpl : FirebaseMessagingService() {

    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
    }

    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)

        LogUtil.d("FirebaseMessaging", "onMessageReceived: $p0")

    }
}
