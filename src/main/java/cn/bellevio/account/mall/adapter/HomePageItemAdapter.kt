/*
 * Binds home-page decoration items the same way as the enter-effect list, loading the image by its
 * key. Previews go to an optional callback instead of opening a dialog.
 */
package cn.bellevio.account.mall.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

class HomePageItemAdapter(
    context: Context,
    var callback: ((id: Long) -> Unit)? = null
) : BaseMallItemAdapter(context, R.layout.mall_item_homepage) {
    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        super.convert(holder, data, position)
        data?.run {
            // A null or empty key clears the image, so a recycled view shows no stale picture.
            if (!TextUtils.isEmpty(this.imageUrlKey)) {
                GlideUtil.show(this.imageUrlKey, holder?.getView<ImageView?>(R.id.img_gift))
            } else {
                holder?.getView<ImageView?>(R.id.img_gift)?.setImageDrawable(null)
            }
        }
    }

    override fun preview(decoration_id: Long) {
        // With no callback set, a preview request does nothing.
        callback?.invoke(decoration_id)
    }


}
