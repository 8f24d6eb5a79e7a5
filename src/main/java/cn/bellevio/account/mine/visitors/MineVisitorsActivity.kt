/*
 * Builds a two-tab visitor screen on a shared view-pager base activity. It supplies the screen
 * title, tab titles read from a string array, the starting tab 0, and two visitor list fragments
 * created with positions 0 and 1, which pick which list each tab loads.
 */
package cn.bellevio.account.mine.visitors

import cn.bellevio.account.R
import cn.bellevio.account.mine.base.MineBaseViewPagerActivity
import cn.bellevio.base.mvvm.view.BaseMvvmFragment

/**
 * 我和我关注的访客对象
 */
class MineVisitorsActivity : MineBaseViewPagerActivity() {
    private var mVisitorsFragment: MineVisitorsFragment? = null
    private var mMineVisitorFragment: MineVisitorsFragment? = null
    private val mVisitorsTitleList by lazy {
        resources.getStringArray(R.array.mine_visitors_title_list).toList()
    }

    override fun getEnterViewPagerPosition() = 0

    override fun getTabFragmentsArray() = initVisitorsTabFragments()
    override fun getActivityTitle(): String = getString(R.string.str_me_visitor)

    override fun getTabTitleList(): List<String> = mVisitorsTitleList

    /**
     * 添加访客列表的两个Fragment
     */
    private fun initVisitorsTabFragments(): MutableList<BaseMvvmFragment> {
        // The null checks reuse the same fragment instances if the base asks for the tabs more
        // than once. The order of the returned list has to line up with the order of the title
        // array.
        if (mVisitorsFragment == null) {
            mVisitorsFragment = MineVisitorsFragment(0)
        }

        if (mMineVisitorFragment == null) {
            mMineVisitorFragment = MineVisitorsFragment(1)
        }

        return arrayListOf(mVisitorsFragment!!, mMineVisitorFragment!!)
    }
}
