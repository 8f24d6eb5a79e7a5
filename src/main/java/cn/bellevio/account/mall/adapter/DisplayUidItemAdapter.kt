/*
 * Binds mall decoration items into fixed-size grid cells that show a name, the first price with
 * its day count, and a selectable background. The cell size is computed once in init from the
 * screen width and the shared space constant, then applied to every bound root view. A click
 * stores the item's id in the inherited selecId, passes the item to selectCallback, and redraws
 * the list so the highlight moves.
 */
package cn.bellevio.account.mall.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.wire.WireUtil
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DisplayUidItemAdapter(
    var context: Context,
    var fragmentManager: FragmentManager?
) : BaseMallItemAdapter(
    context,
    R.layout.mall_item_display_uid
) {
    private val dayString: String

    init {
        // Two columns with three gaps of space dp. For example, on a 1080 px screen where 15 dp is
        // 45 px, the width is (1080 - 135) / 2 = 472 px.
        width = (ScreenUtil.getDeviceWidth() - DisPlayUtil.dp2px(space) * 3) / 2
        // Keeps a 168:130 aspect ratio using integer math, so a 472 px width gives a 365 px
        // height.
        height = width * 130 / 168
        dayString = StringUtil.getString(R.string.str_me_tasks_button_days)
    }

    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        val rootView = holder?.getView<View?>(R.id.mall_item_display_uid_root)
        rootView?.run {
            val params = rootView.layoutParams
            params?.apply {
                height = this@DisplayUidItemAdapter.height
            }
            params?.apply {
                width = this@DisplayUidItemAdapter.width
            }
            // Reassigning layoutParams makes the view lay out again at the new size.
            rootView.layoutParams = params
        }

        holder?.getView<TextView>(R.id.mall_item_display_uid_tv)?.run {
            this.text = data?.name ?: ""
        }
        val priceList = data?.decorationPriceList
        // Only the first price entry is shown. When the list is null or empty, the price and day
        // views are cleared.
        if (!priceList.isNullOrEmpty()) {
            // The non-empty check above means data is non-null here.
            val price = data!!.decorationPriceList[0]
            holder?.getView<TextView>(R.id.mall_item_display_uid_price_amount)?.run {
                this.text = price.price.toString()
            }

            holder?.getView<TextView>(R.id.mall_item_display_uid_day)?.run {
                // For example, 30 effective days renders as "/30" followed by the days label.
                this.text = "/" + price.effectiveDays + dayString
            }
        } else {
            holder?.getView<TextView>(R.id.mall_item_display_uid_price_amount)?.text = ""
            holder?.getView<TextView>(R.id.mall_item_display_uid_day)?.text = ""
        }

        val bgView = holder?.getView<View?>(R.id.mall_item_display_uid_bg)
        bgView?.run {
            // Highlight the item whose id matches the current selection
            this.isSelected = selecId == WireUtil.getLongZero(data?.id)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    selecId = WireUtil.getLongZero(data?.id)
                    data?.run {
                        selectCallback?.invoke(this)
                    }
                    // Rebinding every item re-runs the selection check, which clears the old
                    // highlight and sets the new one.
                    notifyDataSetChanged()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }

    }

}
