/*
 * Binds each PackGoods item into a first_charge_item row. The row shows the item's name, icon,
 * count, an optional price and an optional validity period. The price is built as a
 * SpannableStringBuilder in which an inline drawable replaces a placeholder. Rows whose value or
 * effectiveDays is zero hide that field.
 */
package cn.bellevio.account.chargeGuide

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.PackGoods
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.imgspan.ImageSpanUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

class FirstChargeAdapter(var context: Context) : CommonAdapter<PackGoods>(context, R.layout.first_charge_item) {

    /**
     * Scratch indices of the placeholder within the price text. They are rewritten on every bind,
     * so they only hold values from the most recent row.
     */
    var start_index: Int = 0
    var end_index: Int = 0
    /**
     * Reassigned per row with that row's value. The initial text is overwritten before it is ever
     * shown.
     */
    var one = "(100"
    val two = "xx"
    val three = ")"
    /**
     * One ImageSpan instance is created once and attached to every row's price text.
     */
    val imgSpan: ImageSpan = ImageSpanUtil.createImageSpan(R.drawable.bibi_zs, 10)
    val days_string: String = StringUtil.getString(R.string.str_new_user_recharge_days)

    override fun convert(holder: ViewHolder?, t: PackGoods?, position: Int) {
        if (holder != null) {
            if (t != null) {
                holder.getView<TextView>(R.id.tv_price)?.apply {
                    // A zero value hides the price view entirely instead of showing "(0…)".
                    if (t.value == 0) {
                        this.visibility = View.GONE
                    } else {
                        this.visibility = View.VISIBLE
                        // Example: value 100 gives "(100", then "xx" at indices 4 to 6, then ")".
                        // The span covers indices 4 to 6, so the icon appears in place of "xx".
                        one = "(${t.value}"
                        val builder = SpannableStringBuilder()
                        builder.append(one)
                        start_index = builder.length
                        builder.append(two)
                        end_index = builder.length
                        builder.append(three)
                        builder.setSpan(imgSpan, start_index, end_index, 2)
                        holder.getView<TextView>(R.id.tv_price)?.setText(builder)
                    }

                }
                holder.getView<TextView>(R.id.tv_name)?.setText(t.name)
                holder.getView<ImageView>(R.id.img_icon)?.apply {
                    GlideUtil.show(t.imageUrl, this)
                }
                // A count of 3 is shown as "x3".
                holder.getView<TextView>(R.id.tv_number)?.setText("x" + t.count)
                holder.getView<TextView>(R.id.tv_time)?.apply {
                    // For 7 effective days the text becomes "(7" + days_string + ")". A value of 0
                    // hides the view.
                    if (t.effectiveDays == 0) {
                        this.visibility = View.GONE
                    } else {
                        this.visibility = View.VISIBLE
                        this.setText("(${t.effectiveDays}${days_string})")
                    }
                }
            }
        }
    }
}
