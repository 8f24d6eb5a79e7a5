/*
 * Builds a three-tab gift screen on MineBaseViewPagerActivity. The base class asks for the title,
 * the tab titles, the fragments and the starting page. This class answers from a string array and
 * from three fragments that it creates once and keeps. The starting page is
 * mGiftActivityEnterType, which the ARouter injector fills from the intent.
 */
package cn.bellevio.account.mine.gifts

import cn.bellevio.account.R
import cn.bellevio.account.mine.base.MineBaseViewPagerActivity
import cn.bellevio.base.mvvm.view.BaseMvvmFragment

class MineGiftActivity: MineBaseViewPagerActivity() {

    companion object {
        const val KEY_TYPE_ENTER_ATTENTION_ACTIVITY = "key_type_enter_attention_activity"
    }

    /**
     * Public so the generated injector can write it. It is returned as the starting tab index, so
     * 0 opens the first tab.
     */
    @JvmField
    var mGiftActivityEnterType: Int = 0

    private var mGiftReceiptFragment: MineGiftReceiptFragment? = null

    private var mGiftRecordFragment: MineGiftReceiptFragment? = null

    private var mGiftStatisticsFragment: MineGiftStatisticFragment? = null

    private val mGiftTitleList by lazy {
        resources.getStringArray(R.array.mine_gift_record_title_list).toList()
    }

    override fun getActivityTitle(): String {
        return getString(R.string.str_me_gift)
    }

    override fun getTabTitleList(): List<String> {
        return mGiftTitleList
    }

    override fun getTabFragmentsArray(): List<BaseMvvmFragment> {
        return initGiftTabFragments()
    }

    override fun getEnterViewPagerPosition(): Int {
        return mGiftActivityEnterType
    }

    /**
     * Fragments already created are reused, so repeated calls return the same instances. The list
     * order is the tab order and must line up with mine_gift_record_title_list: position 0,
     * position 1, then statistics.
     */
    private fun initGiftTabFragments(): List<BaseMvvmFragment> {
        if (mGiftReceiptFragment == null) {
            mGiftReceiptFragment = MineGiftReceiptFragment(0)
        }
        if (mGiftRecordFragment == null) {
            mGiftRecordFragment = MineGiftReceiptFragment(1)
        }
        if (mGiftStatisticsFragment == null) {
            mGiftStatisticsFragment = MineGiftStatisticFragment()
        }
        return arrayListOf(mGiftReceiptFragment!!, mGiftRecordFragment!!, mGiftStatisticsFragment!!)
    }
}
