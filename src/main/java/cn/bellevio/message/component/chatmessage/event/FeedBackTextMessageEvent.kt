/*
 * Carries one mutable text value, with data-class equality and copy.
 */
package cn.bellevio.message.component.chatmessage.event

data class FeedBackTextMessageEvent(
    var textContent: String
)
