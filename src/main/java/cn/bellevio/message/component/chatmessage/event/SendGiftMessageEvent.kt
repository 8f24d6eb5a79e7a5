/*
 * Pairs a Gift with an integer amount as one mutable value.
 */
package cn.bellevio.message.component.chatmessage.event

import cn.bellevio.bibi.proto.Gift

data class SendGiftMessageEvent(
    var gift: Gift,
    var giftAmount: Int
)
