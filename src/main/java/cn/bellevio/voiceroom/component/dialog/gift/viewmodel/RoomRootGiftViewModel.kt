/*
 * Holds the gift dialog's tab list and the currently selected gift as LiveData that observers
 * share. reqTabs publishes a fresh two-entry list, gifts tab first and backpack tab second, each
 * tagged with its RoomGIftTagEnum value.
 */
package cn.bellevio.voiceroom.component.dialog.gift.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.gift.constant.RoomGIftTagEnum

class RoomRootGiftViewModel : ViewModel() {

    //选择礼物的 tab
    data class GiftTab(var tab: String, var tag: Int)

    /**
     * Stays empty until reqTabs runs.
     */
    val giftTabs: MutableLiveData<List<GiftTab>> = MutableLiveData<List<GiftTab>>()

    fun reqTabs() {
        val tab = arrayListOf<RoomRootGiftViewModel.GiftTab>()
        //tag 给一些业务标识
        tab.add(GiftTab(StringUtil.getString(R.string.str_rooms_in_gift_gifts), RoomGIftTagEnum.ROOM_GIFT_TAG_GIFT))
        tab.add(GiftTab(StringUtil.getString(R.string.str_rooms_in_gift_backpack), RoomGIftTagEnum.ROOM_GIFT_TAG_BAGGAGE))
        /**
         * Each call publishes a new list, so repeated calls never add duplicate tabs.
         */
        giftTabs.value = tab
    }

    //选择的礼物
    val selectedGiftLiveData by lazy { MutableLiveData<Gift>() }
}
