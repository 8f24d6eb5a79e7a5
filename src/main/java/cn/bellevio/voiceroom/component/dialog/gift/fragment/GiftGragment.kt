/*
 * Gift page of the gift panel: a BaseGiftFragment that reports purchased gifts and the gift tab
 * tag. The one-argument constructor records the owning root fragment.
 */
package cn.bellevio.voiceroom.component.dialog.gift.fragment

import androidx.fragment.app.Fragment
import cn.bellevio.bibi.proto.GiftFrom
import cn.bellevio.voiceroom.component.dialog.gift.constant.RoomGIftTagEnum

class GiftGragment : BaseGiftFragment {
    constructor() : super()
    constructor(roomViewFragment: Fragment) : super() {
        mGiftRootFragment = roomViewFragment
    }

    override fun isBought(): GiftFrom {
        return GiftFrom.PURCHASE
    }

    override fun getMyTag(): Int {
        return RoomGIftTagEnum.ROOM_GIFT_TAG_GIFT
    }
}
