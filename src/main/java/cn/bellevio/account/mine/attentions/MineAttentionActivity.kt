/*
 * Hosts three tabs on the shared view-pager base: followed users, followed rooms and fans. It
 * opens on the tab chosen by mEnterType, which is filled from the launch intent under the same key
 * the route injector reads. The overridden getters supply the fragments, titles and start position
 * to the base. Fragments are built once and reused on later calls.
 */
package cn.bellevio.account.mine.attentions

import cn.bellevio.account.R
import cn.bellevio.account.mine.base.MineBaseViewPagerActivity
import cn.bellevio.base.mvvm.view.BaseMvvmFragment

import com.alibaba.android.arouter.facade.annotation.Autowired

class MineAttentionActivity : MineBaseViewPagerActivity() {


    /**
     * 关注、粉丝Fragment（入参不同）
     */
    private var mAttentionFragment: MineAttentionFragment? = null


    /**
     * 关注房间Fragment
     */
    private var mAttentionRoomFragment: MineAttentionRoomFragment? = null


    /**
     * 进入关注页面的Type （0:默认进入（关注），1:关注房间入口进入，2:粉丝入口进入）
     */
    @Autowired(name = "key_type_enter_attention_activity")
    @JvmField var mEnterType = 0


    private var mFansFragment: MineAttentionFragment? = null


    private val mAttentionTitleList: List<String> by lazy {
        // Titles are matched to tabs by index, so the array resource must list its entries in the
        // same order as the fragments below.
        resources.getStringArray(R.array.mine_attention_title_list).toList()
    }


    override fun getTabFragmentsArray(): List<BaseMvvmFragment> {
        return initAttentionTabFragments()
    }


    override fun getActivityTitle(): String {
        return getString(R.string.str_me_follow)
    }


    override fun getTabTitleList(): List<String> {
        return mAttentionTitleList
    }


    /**
     * 切换至指定页面位置
     */
    override fun getEnterViewPagerPosition(): Int {
        // Returned directly as a tab index, so the values 0, 1 and 2 must line up with the list
        // order in initAttentionTabFragments.
        return mEnterType
    }


    /**
     * 初始化Fragment
     */
    private fun initAttentionTabFragments(): List<BaseMvvmFragment> {
        // “关注”Fragment
        if (mAttentionFragment == null) {
            mAttentionFragment = MineAttentionFragment(0)
        }
        // “关注房间”Fragment
        if (mAttentionRoomFragment == null) {
            mAttentionRoomFragment = MineAttentionRoomFragment(1)
        }
        // “粉丝”Fragment
        if (mFansFragment == null) {
            mFansFragment = MineAttentionFragment(2)
        }
        // The casts cannot fail, because each field was assigned above if it was null.
        return arrayListOf(mAttentionFragment as BaseMvvmFragment, mAttentionRoomFragment as BaseMvvmFragment, mFansFragment as BaseMvvmFragment)
    }

}
