/*
 * Binds pendant decoration items, preferring an animation over a static image, and opens a pendant
 * preview dialog for a chosen id. It also declares the top-level space constant that the
 * display-uid adapter uses for its grid gaps.
 */
package cn.bellevio.account.mall.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.PendantDialog
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

import com.airbnb.lottie.LottieAnimationView

/**
 * Gap size in dp. DisplayUidItemAdapter converts it with dp2px and subtracts three gaps from the
 * screen width.
 */
const val space = 15

class PendantItemAdapter(
    var context: Context,
    var fragmentManager: FragmentManager?
) : BaseMallItemAdapter(
    context,
    R.layout.mall_item_pendant
) {
    override fun preview(decoration_id: Long) {
        PendantDialog.showDialog(fragmentManager, decoration_id)
    }

    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        super.convert(holder, data, position)
        data?.run {
            // An animated activityUrl takes priority over the static imageUrlKey. When both are
            // empty, the view is cleared.
            if (!TextUtils.isEmpty(this.activityUrl)) {
                holder?.getView<LottieAnimationView?>(R.id.img_gift)?.run {
                    // The same img_gift view is fetched as a LottieAnimationView here and as an
                    // ImageView below. This works because the Lottie view is an ImageView
                    // subclass.
                    LottieImageLoader.displayImage(data?.activityUrl ?: "", this)
                }
            } else if (!TextUtils.isEmpty(this.imageUrlKey)) {
                GlideUtil.showNo(this.imageUrlKey, holder?.getView<ImageView?>(R.id.img_gift))
            } else {
                holder?.getView<ImageView?>(R.id.img_gift)?.setImageDrawable(null)
            }
        }
    }


}
