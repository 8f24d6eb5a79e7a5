package cn.bellevio.bibilive.component.main

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 一个专门用来分发 bellevio://loading 链接的页面
 * 根据登录状态选择进入不同的目标activity：
 * （1）已登录时，按当前页面数量进入房间activity或主activity
 * （2）未登录时，进入开屏activity
 */
class ShareCallbackDistributionActivity : BaseMvvmActivity() {

    //当前页面被启动的信息
    private var uri: Uri? = null

    override fun setContentLayoutId(): Int {
        return 0
    }

    override fun initData() {
        uri = intent.data
    }

    override fun initView() {
        window.run {

            setGravity(Gravity.LEFT or Gravity.TOP)
            // A 1x1 window at (0,0) keeps this routing page from being visibly shown.
            val params = attributes
            params.x = 0
            params.y = 0
            params.height = 1
            params.width = 1
            attributes = params
        }
        parseData()
    }

    private fun parseData() {
        uri?.let {
            val host = it.host
            val scheme = it.scheme
            // A link with no scheme or no host closes the page at once.
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                finish()
                return
            }
            val url = it.toString()
            val pathIndex = url.indexOf("bellevio://loading")
            if (pathIndex >= 0) {
                val jumpAction = url.substring(minOf(pathIndex + 18 + 1, url.length))
                jump(jumpAction)
            }
        }
    }

    private fun jump(jumpAction: String) {
        if (UserManager.getInstance().isLogin()) {//已经登录
            if (jumpAction.startsWith("h5goappvoiceroom://")) {
                // A missing room_id falls back to "0". A non-numeric value throws in toInt() and
                // is caught below, so no screen is opened.
                val roomIdStr = uri!!.getQueryParameter("room_id") ?: "0"
                try {
                    // With more than one created activity, the app is treated as already running,
                    // and the room opens directly.
                    if (AppManager.getInstance().getCreatedActivityCount() > 1) {//当前已有其他页面
                        val bundle = Bundle()
                        bundle.putInt("KEY_ROOM_ID", roomIdStr.toInt())
                        ARouter.getInstance().build("/voiceroom/room_activity")
                            .with(bundle).navigation(this)
                    } else {
                        val bundle = Bundle()
                        // On a cold start, the main screen receives the jump action and room id so
                        // that it can open the room itself.
                        bundle.putString("key_jump_activity", jumpAction)
                        bundle.putInt(
                            "key_go_app_voice_room_id",
                            (roomIdStr.toInt())
                        )
                        ARouter.getInstance().build("/bibilive/main_activity")
                            .with(bundle)
                            .navigation(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            ARouter.getInstance().build("/bibilive/splash_activity").navigation(this)

        }
        // This runs for every path through jump, including when the action is not a voice-room
        // link or the parse failed.
        finish()
    }
}
