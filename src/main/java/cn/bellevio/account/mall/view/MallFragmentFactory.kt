/*
 * Maps a product type code to the fragment for that type: getMallFragment picks the shop listing
 * page, and getMyitemFragment picks the matching owned-items page. Both check the same six
 * MallProductConstant keys in the same order. Any other code falls back to the pendant page, so
 * neither function fails on an unexpected type.
 */
package cn.bellevio.account.mall.view

import androidx.fragment.app.Fragment

import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.account.mall.view.mall.BackgroundFragment
import cn.bellevio.account.mall.view.mall.BaseMallItemFragment
import cn.bellevio.account.mall.view.mall.BubbleFragment
import cn.bellevio.account.mall.view.mall.DisplayUidFragment
import cn.bellevio.account.mall.view.mall.EnterAnimationFragment
import cn.bellevio.account.mall.view.mall.MallHomepageFragment
import cn.bellevio.account.mall.view.mall.PendantFragment
import cn.bellevio.account.mall.view.myitem.fragments.MyBackgroundFragment
import cn.bellevio.account.mall.view.myitem.fragments.MyBubbleFragment
import cn.bellevio.account.mall.view.myitem.fragments.MyDisplayUidFragment
import cn.bellevio.account.mall.view.myitem.fragments.MyEnterFragment
import cn.bellevio.account.mall.view.myitem.fragments.MyHomepageFragment
import cn.bellevio.account.mall.view.myitem.fragments.MyPendantFragment

/**
 * The return type is BaseMallItemFragment, so every branch must be a subclass of it. An unknown
 * type falls to else and yields a PendantFragment, just as Crown does.
 */
fun getMallFragment(type: Long): BaseMallItemFragment {
    return when (type) {
        MallProductConstant.Crown -> PendantFragment()          //头像框
        MallProductConstant.Chat_Frame -> BubbleFragment()      //聊天气泡
        MallProductConstant.Entrance_Effects -> EnterAnimationFragment()    //入场特效
        MallProductConstant.Back_Ground -> BackgroundFragment()          //背景
        MallProductConstant.Auto-> MallHomepageFragment()     //个人主页
        MallProductConstant.DISPLAY_UID-> DisplayUidFragment()     //靓号
        else -> PendantFragment()
    }
}

/**
 * This returns a plain Fragment, so owned-item pages need not extend BaseMallItemFragment. Keep
 * its branches in step with getMallFragment so that one type opens matching pages.
 */
fun getMyitemFragment(type: Long): Fragment {
    return when (type) {
        MallProductConstant.Crown -> MyPendantFragment()         //头像框
        MallProductConstant.Chat_Frame -> MyBubbleFragment()    //聊天气泡
        MallProductConstant.Entrance_Effects -> MyEnterFragment()   //入场特效
        MallProductConstant.Back_Ground -> MyBackgroundFragment()           //背景
        MallProductConstant.Auto -> MyHomepageFragment()  //个人主页
        MallProductConstant.DISPLAY_UID -> MyDisplayUidFragment()     //靓号
        else -> MyPendantFragment()
    }
}
