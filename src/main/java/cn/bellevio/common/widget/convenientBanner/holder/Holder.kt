package cn.bellevio.common.widget.convenientBanner.holder

import android.content.Context
import android.view.View

/**
 * One banner page. CusConvenientBanner asks its creator for a new Holder for every page, calls
 * createView once and then UpdateUI with the view it got and the page's item.
 */
interface Holder<T> {

    fun createView(context: Context, position: Int, mDatas: MutableList<T>?): View

    fun UpdateUI(context: Context, view: View, position: Int, data: T?)
}
