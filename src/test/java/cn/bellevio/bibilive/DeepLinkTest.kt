package cn.bellevio.bibilive

import android.content.Intent
import android.net.Uri
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.main.ShareCallbackDistributionActivity
import cn.bellevio.bibilive.component.splash.SplashActivity
import cn.bellevio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** S4: a bellevio://loading link, as the system hands it to the app. */
class DeepLinkTest : AppTest() {
    private fun open(link: String) = start(ShareCallbackDistributionActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))

    @Test
    fun signedOutLinkGoesToTheSplash() {
        open("bellevio://loading/h5goappvoiceroom://room?room_id=12")
        assertTrue(next() is SplashActivity)
    }

    @Test
    fun signedInRoomLinkOpensTheMainScreenWithTheRoom() {
        signedInUser("kim")
        open("bellevio://loading/h5goappvoiceroom://room?room_id=12")
        val main = next()
        assertTrue(main is MainActivity)
        assertEquals(12, main.intent.getIntExtra("key_go_app_voice_room_id", 0))
        assertTrue(main.intent.getStringExtra("key_jump_activity")!!.startsWith("h5goappvoiceroom://"))
    }
}
