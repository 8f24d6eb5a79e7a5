package cn.bellevio.message.component.privatechat.emoji

/**
 * A group of the emoji panel: its tab icon and its emoji (Emojicon items).
 */
class EaseEmojiconGroupEntity() {
    var icon: Int = 0
    var emojiconList: List<Any> = emptyList()
    var type: EaseEmojicon.Type = EaseEmojicon.Type.NORMAL

    constructor(icon: Int, emojiconList: List<Any>) : this() {
        this.icon = icon
        this.emojiconList = emojiconList
    }
}
