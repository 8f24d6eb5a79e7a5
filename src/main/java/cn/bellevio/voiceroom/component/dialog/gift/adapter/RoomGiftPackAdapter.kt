/*
 * Binds the user's backpack gifts in fixed-size cells, skipping entries with no giftInfo. Each
 * cell shows image, name, owned count, a struck-through price, currency icon and remaining days
 * until expiry. Days are measured from currentGiftTime, which updateCurrentTime sets. Selection
 * compares selectId with packGiftId, so separate backpack entries of the same gift are chosen
 * independently.
 */
package cn.bellevio.voiceroom.component.dialog.gift.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibi.proto.UserGift
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.constants.currency.CurrencyEnum
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.makeramen.roundedimageview.RoundedImageView

class RoomGiftPackAdapter(context: Context) : CommonAdapter<UserGift>(context, R.layout.fragment_base_gift_pack_item) {


    val width = DisPlayUtil.dp2px(77);
    val height = DisPlayUtil.dp2px(97);
    var selectId: Long = 0
    /**
     * Reference time for the expiry countdown; only its seconds are used.
     */
    var currentGiftTime: Timestamp = Timestamp()

    override fun convert(holder: ViewHolder?, userGift: UserGift?, position: Int) {
        holder ?: return
        userGift ?: return

        // Without giftInfo nothing is bound, so the row keeps the views it last showed.
        var gift = userGift.giftInfo ?: return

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

        holder.getView<TextView>(R.id.tv_git_count)?.let {
            // A count of 5 displays "x5".
            it.text = "x${userGift.giftCount}"
        }

        holder.getView<TextView>(R.id.gift_pack_item_price)?.let {
            it.text = gift.giftPrice.toString()
            // Assigning flags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on right after.
            it.paint.apply {
                flags = Paint.STRIKE_THRU_TEXT_FLAG
                isAntiAlias = true // 抗锯齿
            }
        }

        holder.getView<ImageView>(R.id.gift_pack_item_price_type)?.let {

            if (gift.payType == CurrencyEnum.diamond) {
                it.setImageResource(R.drawable.common_diamond_icon)
            } else if (gift.payType == CurrencyEnum.crystal) {
                it.setImageResource(R.drawable.common_crystal_icon)
            }
        }

        holder.getView<TextView>(R.id.gift_pack_item_time_tv)?.let {
            // A missing expireTime counts as 0, so the difference is 0 minus the reference
            // seconds.
            var expireTime = userGift.expireTime?.seconds ?: 0
            expireTime -= currentGiftTime.seconds

            // Zero or negative remaining seconds hide both the time text and its icon.
            if (expireTime <= 0) {
                it.visibility = View.GONE
                holder.getView<ImageView>(R.id.gift_pack_item_time_icon).visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.gift_pack_item_time_icon).visibility = View.VISIBLE
                // Integer division drops partial days: 200000 seconds gives 2, shown as "2D",
                // while 3600 seconds gives 0.
                val day = expireTime / 60 / 60 / 24;

                // Less than a full day still shows "1D", so the label never reads "0D".
                if (day < 1) {
                    it.text = "1D"
                } else {
                    it.text = "${day}D"
                }
            }
        }

        holder.getView<RoundedImageView>(R.id.img_select)?.let {
            // Matches packGiftId, the backpack entry's id, rather than the gift's own id.
            if (selectId == userGift.packGiftId) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

    }

    /**
     * A null id keeps the current selection; no redraw is triggered.
     */
    public fun updateSelect(id: Long?) {
        id ?: return

        selectId = id
    }

    /**
     * A null time is ignored; countdowns change only when rows are bound again.
     */
    public fun updateCurrentTime(time: Timestamp?) {
        time ?: return
        currentGiftTime = time
    }
}
