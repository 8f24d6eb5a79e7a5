package cn.bellevio.bibilive

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.CheckinDay
import cn.bellevio.bibi.proto.CheckinDayType
import cn.bellevio.bibi.proto.LobbyCarouse
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqCheckinDo
import cn.bellevio.bibi.proto.RspCheckinDo
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInDialog
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInGiftDialog
import cn.bellevio.bibilive.component.main.search.SearchActivity
import cn.bellevio.bibilive.component.updateversion.UpdateVersionDialog
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.widget.convenientBanner.CusConvenientBanner
import cn.bellevio.testing.AppTest
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.server.HomeState

/** H1 home tab, H4 daily check-in, S3 version check from the main screen. */
class HomeTest : AppTest() {

    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    @Test
    fun homeTabShowsTheServersBannersAndOpensSearch() {
        synchronized(server.state) {
            server.state.area(HomeState::class.java) { HomeState() }.banners += LobbyCarouse(imageUrl = server.fileUrlOf("b.png"), link = "events")
        }
        signedInUser("hal")
        val main = start(MainActivity::class.java)
        val banner = main.findViewById<CusConvenientBanner<*>>(R.id.banner)
        waitUntil { banner.visibility == View.VISIBLE && (banner.getChildAt(0) as ViewPager).adapter?.count == 1 }

        main.findViewById<View>(R.id.titlebar).findViewById<View>(R.id.iv_back).performClick()
        assertTrue(next() is SearchActivity)
    }

    @Test
    fun checkInRewardsOnceADay() {
        val user = signedInUser("ivy")
        val main = start(MainActivity::class.java)
        waitUntil { main.allFragments().any { it is SignInDialog && it.view != null } }
        val dialog = main.allFragments().first { it is SignInDialog }
        dialog.requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).performClick()
        waitUntil { main.allFragments().any { it is SignInGiftDialog } }
        assertEquals(10, synchronized(server.state) { user.property.rm })

        var status = 0
        DYHttpRequester.postAsync(MsgType.CHECKIN_DO, ReqCheckinDo(CheckinDay(dayIndex = CheckinDayType.FIRST, isSameDay = Bool.TRUE)), RspCheckinDo,
            object : ProtobufRequestCallback<RspCheckinDo> {
                override fun onSuccess(response: RspCheckinDo) { status = StatusCode.STATUS_OK.value }
                override fun onFailure(code: Int, msg: String) { status = code }
            })
        waitUntil { status != 0 }
        assertEquals(StatusCode.STATUS_CHECKIN_TODAY_CHECKED.value, status)
        assertEquals(10, synchronized(server.state) { user.property.rm })
    }

    @Test
    fun newerVersionIsOfferedOnTheMainScreenUntilClosed() {
        synchronized(server.state) { server.state.latestVersionCode = 999; server.state.latestVersionName = "9.9.9" }
        try {
            signedInUser("jon")
            val main = start(MainActivity::class.java)
            waitUntil { main.supportFragmentManager.fragments.any { it is UpdateVersionDialog && it.view != null } }
            val dialog = main.supportFragmentManager.fragments.first { it is UpdateVersionDialog } as UpdateVersionDialog
            dialog.requireView().findViewById<View>(R.id.update_version_close_img).performClick()
            idle()
            assertEquals(999, MMKV.defaultMMKV().getInt("key_last_request_new_version_code", 0))
        } finally {
            synchronized(server.state) { server.state.latestVersionCode = 0 }
        }
    }
}
