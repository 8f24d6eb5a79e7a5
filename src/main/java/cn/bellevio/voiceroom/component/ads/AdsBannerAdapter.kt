package cn.bellevio.voiceroom.component.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import cn.bellevio.bibi.proto.RoomActivityAdvertise
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.convenientBanner.holder.Holder
import cn.bellevio.voiceroom.R

import com.makeramen.roundedimageview.RoundedImageView

/**
 * Creates and fills each banner page for a RoomActivityAdvertise. createView inflates the item
 * layout, stores its RoundedImageView in a field and rounds its corners. UpdateUI loads the ad's
 * imageUrl into that stored view with a placeholder drawable. Since only the most recently created
 * view is kept, UpdateUI relies on createView having run on the same instance.
 */
class AdsBannerAdapter : Holder<RoomActivityAdvertise> {

    private var imageView: RoundedImageView? = null

    override fun createView(context: Context, position: Int, mDatas: MutableList<RoomActivityAdvertise>?): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.room_ads_banner_item, null, false)
        imageView = inflate.findViewById(R.id.room_ads_banner_item_img)
        imageView?.setCornerRadiusDimen(R.dimen.dimen_10)
        return inflate
    }

    override fun UpdateUI(context: Context, view: View, position: Int, data: RoomActivityAdvertise?) {
        // A null data passes a null url to GlideUtil, and the placeholder drawable is supplied for
        // that path.
        GlideUtil.show(data?.imageUrl, imageView, R.drawable.fjcg_icon_zwt)
    }
}
