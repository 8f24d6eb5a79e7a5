/*
 * Binds a list of strings to item rows and gives each row's send button a rounded outline
 * background.
 */
package cn.bellevio.account.mall.view.send

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.common.utils.BackgroundUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

class MallSendAdapter(context: Context) : CommonAdapter<String>(context,R.layout.mall_item_send) {
    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        holder?.run {
            // A new drawable is built on every bind from the 1dp and 20dp sizes, converted to
            // pixels, and the #EF3C9A color.
            getView<TextView>(R.id.btn_send)?.background = BackgroundUtil.getRoundStrokeImage(DisPlayUtil.dp2px(1),Color.parseColor("#EF3C9A"),DisPlayUtil.dp2px(20))
        }
    }
}
