/*
 * Maps a tab tag to its page fragment, both bound to the given root. The gift tag yields
 * GiftGragment; any other value, including unknown tags, falls back to BaggageFragment.
 */
package cn.bellevio.voiceroom.component.dialog.gift.fragment

import androidx.fragment.app.Fragment
import cn.bellevio.voiceroom.component.dialog.gift.constant.RoomGIftTagEnum

/**
 * 对应 tab:  0=礼物  1=背包
 */
object RoomGiftDialogFactory {

    fun getGiftFragment(
        giftRootFragment: Fragment,
        tag: Int
    ): BaseGiftFragment {
        return when (tag) {
            RoomGIftTagEnum.ROOM_GIFT_TAG_GIFT -> GiftGragment(giftRootFragment)
            else -> BaggageFragment(giftRootFragment)
        }
    }
}
