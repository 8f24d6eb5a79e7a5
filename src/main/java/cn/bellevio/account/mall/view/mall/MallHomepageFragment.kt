/*
 * Mall tab for homepage decorations: it reports MallProductConstant.Auto as its tag and supplies
 * an adapter whose click callback opens the homepage preview screen.
 */
package cn.bellevio.account.mall.view.mall

import android.os.Bundle
import android.view.View
import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.adapter.HomePageItemAdapter
import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.account.mine.homepage.HomePageActivity
import com.alibaba.android.arouter.launcher.ARouter

class MallHomepageFragment : BaseMallItemFragment() {

    override fun getMyTag(): Long {
        return MallProductConstant.Auto
    }

    // Clicking an item opens the homepage preview for that decoration id
    override fun getAdapter(): BaseMallItemAdapter =
        HomePageItemAdapter(context!!, {
            // The clicked decoration id goes into the bundle under KEY_HOMEPAGE_PREVIEW for the
            // routed activity.
            val bundle = Bundle()
            bundle.putLong(HomePageActivity.KEY_HOMEPAGE_PREVIEW, it)
            ARouter.getInstance().build("/mine/homepage_activity").with(bundle).navigation(activity)
        })

    override fun initData() {
    }

    override fun initView(rootView: View) {
    }
}
