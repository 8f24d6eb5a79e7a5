package cn.bellevio.voiceroom.component.dialog.gift.fragment

import androidx.fragment.app.Fragment

/**
 * 对应 tab:  0=礼物  1=背包
 */
object RoomGiftDialogFactory {

    fun getGiftFragment(
        giftRootFragment: Fragment,
        tag: Int
    ): BaseGiftFragment {
        // Any tag other than 0, including unknown ones, falls through to the backpack page.
        return when (tag) {
            0 -> GiftGragment(giftRootFragment)
            else -> BaggageFragment(giftRootFragment)
        }
    }
}
