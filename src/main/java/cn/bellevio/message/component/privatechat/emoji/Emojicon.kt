package cn.bellevio.message.component.privatechat.emoji

/**
 * One emoji of the chat's emoji panel: its UTF-8 code (DisplayRules pads 3-byte emoji with a
 * leading 0x00 to four bytes) and its name.
 */
class Emojicon : EaseEmojicon() {
    var code: ByteArray? = null
    var name: String? = null

    /**
     * The text the emoji puts in the message: the code decoded as UTF-8 without its padding.
     */
    val value: CharSequence
        get() = code?.let { bytes -> String(bytes.dropWhile { it == 0.toByte() }.toByteArray(), Charsets.UTF_8) } ?: ""
}
