/*
 * Binds enter-effect decoration items, loading each item's image by its key after the inherited
 * binding runs. Previews open a dialog for the chosen decoration id through the supplied fragment
 * manager.
 */
package cn.bellevio.account.mall.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.EnterMallDialog
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

class EnterItemAdapter(
    context: Context,
    var fragmentManager: FragmentManager?
) : BaseMallItemAdapter(context, R.layout.mall_item_enter) {

    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        // The base binding runs first, and the image step below only touches img_gift.
        super.convert(holder, data, position)
        data?.run {
            // The image loads only for a non-empty key. Otherwise the view is cleared.
            if (!TextUtils.isEmpty(this.imageUrlKey)) {
                GlideUtil.show(this.imageUrlKey, holder?.getView<ImageView?>(R.id.img_gift))
            } else {
                holder?.getView<ImageView?>(R.id.img_gift)?.setImageDrawable(null)
            }
        }
    }

    override fun preview(decoration_id: Long) {
        // The fragment manager may be null and is passed to the dialog unchanged.
        EnterMallDialog.showDialog(fragmentManager, decoration_id)
    }


}
