/*
 * Shows a banner of room activity advertisements inside a host ViewGroup. initView must run first:
 * it inflates the ad layout, finds the banner, and adds the layout to the host hidden. Before
 * that, the show, hide, clear and update calls do nothing, because the views are still null.
 * updateActivityAds hides the layout for an empty list. Otherwise it shows the layout, loads the
 * pages through AdsBannerAdapter and routes taps. clear detaches the layout from the host but
 * keeps the references.
 */
package cn.bellevio.voiceroom.component.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import cn.bellevio.bibi.proto.RoomActivityAdvertise
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.provider.account.ChargeGuide
import cn.bellevio.common.widget.convenientBanner.CusConvenientBanner
import cn.bellevio.common.widget.convenientBanner.listener.OnItemClickListener
import cn.bellevio.voiceroom.R

import com.alibaba.android.arouter.launcher.ARouter

class ActivityAdsWindowImpl constructor(var activity: AppCompatActivity) {

    private var mRoomAdRootView: ViewGroup? = null
    private var rootView: View? = null
    private var activityAdsBanner: CusConvenientBanner<RoomActivityAdvertise>? = null


    fun initView(rootAdView: ViewGroup) {
        mRoomAdRootView = rootAdView
        // attachToRoot is false so the host supplies layout params without attaching. The explicit
        // addView below then attaches the layout exactly once.
        rootView = LayoutInflater.from(activity).inflate(R.layout.room_activity_ad, rootAdView, false)
        activityAdsBanner = rootView!!.findViewById(R.id.room_activity_banner)
        // The layout starts GONE, so nothing is visible until updateActivityAds receives a
        // non-empty list.
        rootView!!.visibility = View.GONE
        rootAdView.addView(rootView)
    }

    fun showAdsView() {
        rootView?.visibility = View.VISIBLE
    }

    fun hideAdsView() {
        rootView?.visibility = View.GONE
    }

    fun clear() {
        mRoomAdRootView?.removeView(rootView)
    }

    /**
     * 活动广告位
     *
     */
    fun updateActivityAds(advertiseList: List<RoomActivityAdvertise>) {
        if (advertiseList.isEmpty()) {
            hideAdsView()
            return
        }

        showAdsView()

        activityAdsBanner?.let {
            it.setPages({ AdsBannerAdapter() }, advertiseList)
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The listener captures this call's advertiseList, so a tapped position is
                    // checked against that list's size before indexing.
                    if (position < advertiseList.size) {
                        val redirectUrl = advertiseList[position].redirectUrl
                        // The value "newbee_pack_goods" is treated as a marker rather than a URL.
                        // It resolves the ChargeGuide provider through ARouter and shows the
                        // first-charge guide. Any other redirectUrl opens in WebViewActivity.
                        if ("newbee_pack_goods" == redirectUrl) {
                            val chargeGuide = ARouter.getInstance()
                                .build("/account/provider_charge_guide")
                                .navigation() as ChargeGuide
                            chargeGuide.showFirstChargeGuide(activity.supportFragmentManager)
                        } else {
                            WebViewActivity.goWebViewActivity(activity, redirectUrl)
                        }
                    }
                }
            })
            // Only lists of two or more ads get the page indicator, a 53 margin and auto-turning
            // every 5 * 1000L = 5000 ms. A single ad is shown without indicator or turning from
            // this call.
            if (advertiseList.size > 1) {
                it.setPointViewVisible(true)
                    .setPageIndicatorMarginTop(53)
                    .startTurning(5 * 1000L)
                    .setPageIndicator(
                        intArrayOf(
                            R.drawable.room_activity_banner_indicator_selected,
                            R.drawable.room_activity_banner_indicator_unselected
                        )
                    )
            }
        }


    }
}
