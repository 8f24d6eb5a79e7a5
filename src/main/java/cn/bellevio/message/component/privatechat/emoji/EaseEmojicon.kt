package cn.bellevio.message.component.privatechat.emoji

/**
 * An emoji of the emoji panel, of a kind the panel lays out as small emoji (NORMAL).
 */
open class EaseEmojicon {
    enum class Type {
        NORMAL
    }
}
