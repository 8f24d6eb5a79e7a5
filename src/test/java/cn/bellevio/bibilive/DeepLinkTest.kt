package cn.bellevio.bibilive

import android.content.Intent
import android.net.Uri
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.main.ShareCallbackDistributionActivity
import cn.bellevio.bibilive.component.splash.SplashActivity
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertTrue
import org.junit.Test

/** S4: a bellevio://loading link, as the system hands it to the app. */
class DeepLinkTest : RoomTest() {
    /**
     * setPackage keeps the intent inside the app's own package.
     */
    private fun open(link: String) = start(ShareCallbackDistributionActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))

    @Test
    fun signedOutLinkGoesToTheSplash() {
        open("bellevio://loading/h5goappvoiceroom://room?room_id=12")
        assertTrue(next() is SplashActivity)
    }

    @Test
    fun bareLinkGoesToTheSplash() {
        open("bellevio://loading")
        assertTrue(next() is SplashActivity)
    }

    @Test
    fun signedInRoomLinkOpensTheMainScreenWithTheRoom() {
        // Another user opens the room before the test user signs in, and the returned id is put
        // into the link.
        val roomId = Other("lee").openRoom("Lee's room")
        signedInUser("kim")
        open("bellevio://loading/h5goappvoiceroom://room?room_id=$roomId")
        assertTrue(next() is MainActivity)
        assertTrue(next() is VoiceRoomActivity)
        waitUntil { VoiceRoomManager.roomId == roomId }
    }
}
