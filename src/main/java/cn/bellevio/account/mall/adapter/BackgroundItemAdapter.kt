package cn.bellevio.account.mall.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.BackgroundDialog
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

/*
商城中的头像框item
 */
class BackgroundItemAdapter(context: Context, var fragmentManager: FragmentManager?) : BaseMallItemAdapter(context, R.layout.mall_item_background) {


    /**
     * The base class binds size, price, name, selection and badge. This adds only the item image,
     * and clears it when imageUrlKey is null or empty.
     */
    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        super.convert(holder, data, position)
        if (!TextUtils.isEmpty(data?.imageUrlKey)) {
            GlideUtil.showNo(data?.imageUrlKey, holder?.getView<ImageView>(R.id.img_gift))
        } else {
            holder?.getView<ImageView>(R.id.img_gift)?.setImageDrawable(null)
        }
    }

    /**
     * fragmentManager may be null and is passed to the dialog unchanged.
     */
    override fun preview(decoration_id: Long) {
        BackgroundDialog.showDialog(fragmentManager, decoration_id)
    }

}
