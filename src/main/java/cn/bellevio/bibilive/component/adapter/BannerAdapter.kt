/*
 * Supplies pages for the carousel widget. createView inflates a rounded-corner image page and
 * stores its image view in a field. UpdateUI then loads the item's image URL into that stored
 * view, with a placeholder image.
 */
package cn.bellevio.bibilive.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import cn.bellevio.bibi.proto.LobbyCarouse
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.convenientBanner.holder.Holder

import com.makeramen.roundedimageview.RoundedImageView

class BannerAdapter : Holder<LobbyCarouse> {
    private var imageView:RoundedImageView? = null
    override fun createView(context: Context, position: Int, mDatas: MutableList<LobbyCarouse>?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false)
        imageView = view.findViewById(R.id.adapter_image)
        imageView?.setCornerRadiusDimen(R.dimen.dimen_7)
        return view
    }

    override fun UpdateUI(context: Context, view: View, position: Int, data: LobbyCarouse?) {
        // Loads into the field rather than the passed view, so the image goes to whichever view
        // createView stored last.
        GlideUtil.show(data?.imageUrl,imageView,R.drawable.fjcg_icon_zwt)
    }
}
