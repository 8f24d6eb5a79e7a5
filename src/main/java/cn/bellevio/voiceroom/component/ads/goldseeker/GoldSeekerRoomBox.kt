/*
 * Shows a hidden score badge inside a host ad container and reveals it with "current/target" text
 * when box info arrives; tapping it opens the info's link in a web view. initView must run first,
 * because it inflates and attaches the badge and sets the container, and every later call reaches
 * those views through null-safe access. updateDigTreasureData stores the link, shows the badge and
 * writes the text. mqttSyncProgress only rewrites the text.
 */
package cn.bellevio.voiceroom.component.ads.goldseeker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import cn.bellevio.bibi.proto.MQTTSystemWelfareInfoSync
import cn.bellevio.bibi.proto.RspGoldSeekerRoomBoxInfoGet
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.utils.ClickProxyUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.voiceroom.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GoldSeekerRoomBox(activity: FragmentActivity) {

    var activity: FragmentActivity = activity
    private var goldSeekerRootView : View? = null
    private var mProgressTv: TextView? = null

    private var mRoomId = 0
    private var mClickLink = ""
    private var mRoomAdRootView: ViewGroup? = null

    fun initView(rootAdView: ViewGroup, roomId: Int) {
        mRoomAdRootView = rootAdView
        mRoomId = roomId
        goldSeekerRootView = LayoutInflater.from(activity)
            .inflate(
                R.layout.room_activity_gold_seeker,
                rootAdView,
                false
            )
        // The !! is sound here because the view was inflated on the previous statement.
        mProgressTv = goldSeekerRootView!!.findViewById(R.id.room_activity_gold_seeker_progress_tv)
        // The badge starts hidden and is shown by updateDigTreasureData.
        goldSeekerRootView!!.isVisible = false
        rootAdView.addView(goldSeekerRootView)
        // mClickLink is read when the tap happens, so the link from the latest
        // updateDigTreasureData call is the one opened.
        goldSeekerRootView?.setOnClickListener(ClickProxyUtil(View.OnClickListener {
            WebViewActivity.goWebViewActivity(
                activity,
                mClickLink
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }, 1000L))
    }

    fun showView() {
        goldSeekerRootView?.isVisible = true
    }

    fun hideView() {
        goldSeekerRootView?.isVisible = false
    }

    fun updateDigTreasureData(boxInfo: RspGoldSeekerRoomBoxInfoGet) {
        showView()
        mClickLink = boxInfo.link
        val currentScore = boxInfo.currentScore
        val targetScore = boxInfo.targetScore
        // Under Arabic the operands are swapped: current 3 and target 10 show "10/3" instead of
        // "3/10".
        if (LanguageUtil.isAr()){
            mProgressTv?.text = "${targetScore}/${currentScore}"
        } else {
            mProgressTv?.text = "${currentScore}/${targetScore}"
        }
    }

    /**
     * This does not call showView, so a sync that arrives while the badge is hidden changes the
     * text but leaves the badge hidden.
     */
    fun mqttSyncProgress(infoSync: MQTTSystemWelfareInfoSync) {
        val currentScore = infoSync.currentScore
        val targetScore = infoSync.targetScore
        if (LanguageUtil.isAr()){
            mProgressTv?.text = "${targetScore}/${currentScore}"
        } else {
            mProgressTv?.text = "${currentScore}/${targetScore}"
        }
    }

    fun removeView() {
        // Only detaches the badge; the fields keep their references, and a later initView inflates
        // a new badge.
        mRoomAdRootView?.removeView(goldSeekerRootView)
    }
}
