/*
 * Defines a protobuf request message with no declared fields, which carries only unknown fields.
 * It is connected to pbandk the same way as other messages: decodeWith goes to decodeWithImpl, and
 * plus goes to protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqGameDiceGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqGameDiceGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGameDiceGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameDiceGet> {
        override fun decodeWith(u: MessageDecoder): ReqGameDiceGet = ReqGameDiceGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGameDiceGet> by lazy {
            MessageDescriptor(
                messageClass = ReqGameDiceGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }

        val defaultInstance: ReqGameDiceGet by lazy { ReqGameDiceGet() }
    }
}

public fun ReqGameDiceGet?.orDefault(): ReqGameDiceGet = this ?: ReqGameDiceGet.defaultInstance

private fun ReqGameDiceGet.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceGet = (plus as? ReqGameDiceGet)?.let {
        // The result has no field values of its own, so the merge only combines unknown fields,
        // and on a shared key the entry from plus wins.
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceGet {

    // The callback ignores every value, and readMessage's returned map becomes the message's
    // entire content.
    return ReqGameDiceGet(unknownFields = u.readMessage(ReqGameDiceGet) { _, _ -> })
}
