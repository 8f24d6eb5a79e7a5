/*
 * Binds the gift grid: each cell is forced to a fixed size and shows the gift's image, name, price
 * and currency icon. A check mark appears on the cell whose giftId equals selectId, and
 * mystery-box gifts get a preview button that hands the gift to preViewCallback. updateSelect
 * changes selectId without redrawing, so the visible mark follows only after the next bind.
 */
package cn.bellevio.voiceroom.component.dialog.gift.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.constants.currency.CurrencyEnum
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.makeramen.roundedimageview.RoundedImageView

class RoomGiftAdapter(context: Context) : CommonAdapter<Gift>(context, R.layout.fragment_base_gift_item) {

    /**
     * Cell size in pixels, converted once when the adapter is created.
     */
    val width = DisPlayUtil.dp2px(77);
    val height = DisPlayUtil.dp2px(97);

    /**
     * Rows whose giftId equals this value show the selection mark.
     */
    var selectId: Long = 0
    var preViewCallback: ((Gift) -> Unit)? = null
    override fun convert(holder: ViewHolder?, gift: Gift?, position: Int) {
        holder ?: return
        gift ?: return
        // The item's layout params are overwritten on every bind, so the cell size comes from
        // here, not from the layout file.
        holder.itemView?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
        holder.getView<ImageView>(R.id.img_gift)?.let {

            GlideUtil.showNo(gift.giftImageUrl, it)
        }
        holder.getView<TextView>(R.id.tv_name)?.let {
            it.text = gift.giftName
        }

        holder.getView<TextView>(R.id.tv_price)?.let {
            it.text = gift.giftPrice.toString()
        }
        // Only diamond and crystal pay types set an image here; any other payType leaves the
        // view's current image.
        holder.getView<ImageView>(R.id.fragment_base_gift_item_price_type)?.let {
            if (gift.payType == CurrencyEnum.diamond) {
                it.setImageResource(R.drawable.common_diamond_icon)
            } else if (gift.payType == CurrencyEnum.crystal) {
                it.setImageResource(R.drawable.common_crystal_icon)
            }

        }

        holder.getView<RoundedImageView>(R.id.img_select)?.let {
            if (selectId == gift.giftId) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        holder.getView<ImageView>(R.id.img_icon)

        // The listener is set on every bind and captures this row's gift, so a recycled view
        // reports the gift it now shows.
        holder.getView<ImageView>(R.id.fragment_base_gift_item_preview)?.let {
            if (gift.isMysteryBox == Bool.TRUE){
                it.visibility = View.VISIBLE
            }else {
                it.visibility = View.GONE
            }
            it.setOnClickListener {
                preViewCallback?.invoke(gift)
            }
        }

    }

    /**
     * A null id keeps the current selection; no redraw is triggered here.
     */
    public fun updateSelect(id: Long?) {
        id ?: return

        selectId = id
    }
}
