/*
 * Checks the in-app web page screen: a page from the server's H5 site whose room link opens that
 * voice room, a failed load that offers a reload, and a certificate error that is cancelled even
 * when the user confirms. Each test drives the screen's WebViewClient, taken from the Robolectric
 * shadow, by calling the callbacks the WebView would make.
 */
package cn.bellevio.common.web

import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.bellevio.common.R
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** C5: a web page of the server's H5 site, and its bibilive:// links into the app. */
class WebPageTest : RoomTest() {

    @Test
    fun aPagesVoiceRoomLinkOpensThatRoom() {
        val roomId = Other("host").openRoom("Treasure hall")
        signedInUser("reader")
        WebViewActivity.goWebViewActivity(home(), server.h5Url + "gold_seeker.html")
        val web = next() as WebViewActivity
        val view = web.findViewById<WebView>(R.id.webView)
        val url = shadowOf(view).lastLoadedUrl
        // The loaded URL is the requested page with a query string appended.
        assertTrue(url, url.startsWith(server.h5Url + "gold_seeker.html?"))

        // the page as the server serves it, and the user's tap on the room's link
        val link = Regex("href=\"(bibilive://voiceRoom\\?roomId=$roomId)\"").find(URL(url).readText())!!.groupValues[1]
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link))
        next() as VoiceRoomActivity
        waitUntil { VoiceRoomManager.roomId == roomId }
    }

    @Test
    fun aPageThatFailsToLoadOffersAReload() {
        // Port 1 on the local host refuses the connection.
        val url = "http://127.0.0.1:1/help.html"
        signedInUser("offline")
        WebViewActivity.goWebViewActivity(home(), url)
        val web = next() as WebViewActivity
        val view = web.findViewById<WebView>(R.id.webView)
        // what the WebView reports when the page's host cannot be reached
        val client = shadowOf(view).webViewClient
        // The started, error, finished order is how the WebView reports a failed load, and the
        // empty view is expected to be visible after the finish.
        client.onPageStarted(view, url, null)
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url)
        client.onPageFinished(view, url)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.empty_view).visibility)
        web.findViewById<View>(R.id.btn_error_layout).performClick()
        // The error layout's button reloads the WebView exactly once.
        assertEquals(1, shadowOf(view).reloadInvocations)
    }

    @Test
    fun aPageWhoseCertificateFailsIsNotLoadedEvenWhenTheUserConfirms() {
        signedInUser("reader")
        WebViewActivity.goWebViewActivity(home(), server.h5Url + "gold_seeker.html")
        val web = next() as WebViewActivity
        val view = web.findViewById<WebView>(R.id.webView)
        // These flags record which of the two handler methods the client calls.
        var proceeded = false
        var cancelled = false
        val handler = object : SslErrorHandler() {
            override fun proceed() { proceeded = true }
            override fun cancel() { cancelled = true }
        }
        // what the WebView reports for a certificate it cannot trust, and the user's tap on confirm
        shadowOf(view).webViewClient.onReceivedSslError(view, handler, null)
        // idle lets the confirm dialog show before its positive button is clicked.
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.material_dialog_positive).performClick()
        // Even after the user confirms, the handler is cancelled and never proceeds.
        assertFalse(proceeded)
        assertTrue(cancelled)
    }
}
