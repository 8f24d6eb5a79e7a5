package cn.bellevio.account.mall.adapter

import android.content.Context
import android.widget.ImageView
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.BubbleDialog
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

/*
商城中的气泡item
 */
class BubbleItemAdapter(context: Context, var fragmentManager: FragmentManager?) : BaseMallItemAdapter(context, R.layout.mall_item_bubble) {

    /**
     * The base class binds size, price, name, selection and badge. This adds only the bubble
     * image, and clears it when imageUrlKey is null or empty.
     */
    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        super.convert(holder, data, position)
        if (!TextUtils.isEmpty(data?.imageUrlKey)) {
            GlideUtil.show(data?.imageUrlKey, holder?.getView<ImageView>(R.id.img_gift))
        } else {
            holder?.getView<ImageView>(R.id.img_gift)?.setImageDrawable(null)
        }
    }

    /**
     * fragmentManager may be null and is passed to the dialog unchanged.
     */
    override fun preview(decoration_id: Long) {
        BubbleDialog.showDialog(fragmentManager, decoration_id)
    }
}
