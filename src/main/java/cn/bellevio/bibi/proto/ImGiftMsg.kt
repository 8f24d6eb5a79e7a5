/*
 * Models a six-field protobuf message for the pbandk library as an immutable Kotlin data class.
 * Encoding and sizing use the lazily built descriptor, whose field list maps each wire number and
 * type to a property. Decoding goes through decodeWithImpl, which gathers field values into locals
 * and builds one instance at the end. Merging with plus is handed to protoMergeImpl, and orDefault
 * replaces a null reference with one shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Defaults equal the proto3 zero values, so a field absent from the wire keeps its default.
 * Unsigned 32-bit fields are held in Int, so a wire value of 4294967295 reads as -1.
 */
data class ImGiftMsg(
    val fromUid: Int = 0,
    val giftId: Long = 0L,
    val giftInfo: Gift? = null,
    val giftCount: Int = 0,
    val giftAmount: Int = 0,
    val mutualIntimacyValue: Int = 0,

    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ImGiftMsg = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ImGiftMsg> get() = Companion.descriptor
    /**
     * Computed once per instance on first access. Caching holds because every property is a val,
     * so the size cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ImGiftMsg> {
        val defaultInstance: ImGiftMsg by lazy { ImGiftMsg() }
        override fun decodeWith(u: MessageDecoder): ImGiftMsg = ImGiftMsg.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ImGiftMsg> by lazy {
            // Each FieldDescriptor points back through a property reference rather than the value
            // itself, so the descriptor is not read while it is still being built.
            MessageDescriptor(
                messageClass = ImGiftMsg::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "from_uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ImGiftMsg::fromUid,
                        jsonName = "fromUid"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "gift_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        value = ImGiftMsg::giftId,
                        jsonName = "giftId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "gift_info",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = Gift.Companion),
                        value = ImGiftMsg::giftInfo,
                        jsonName = "giftInfo"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "gift_count",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ImGiftMsg::giftCount,
                        jsonName = "giftCount"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "gift_amount",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ImGiftMsg::giftAmount,
                        jsonName = "giftAmount"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "mutual_intimacy_value",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ImGiftMsg::mutualIntimacyValue,
                        jsonName = "mutualIntimacyValue"
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the single lazily created default instance, so callers can read fields
 * without null checks.
 */
fun ImGiftMsg?.orDefault() = this ?: ImGiftMsg.defaultInstance

/**
 * copy is called on the argument, so in a + b every scalar of b wins. giftInfo is merged
 * recursively when a has one; otherwise b's is taken. Unknown fields are combined, with b's
 * entries replacing a's on equal field numbers. A null or non-ImGiftMsg argument returns this
 * unchanged.
 */
private fun ImGiftMsg.protoMergeImpl(plus: pbandk.Message?): ImGiftMsg = (plus as? ImGiftMsg)?.let {
    it.copy(
            giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImGiftMsg.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImGiftMsg {
    // Locals start at the same zero defaults as the constructor, so fields missing from the input
    // decode to those defaults.
    var fromUid: kotlin.Int = 0
    var giftId: kotlin.Long = 0L
    var giftInfo: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: kotlin.Int = 0
    var giftAmount: kotlin.Int = 0
    var mutualIntimacyValue: kotlin.Int = 0

    // readMessage calls the lambda for each field it reads and returns the unrecognised ones.
    // Numbers not listed in the when change nothing here. A field seen twice keeps the value
    // assigned last.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUid = _fieldValue as kotlin.Int
            2 -> giftId = _fieldValue as kotlin.Long
            3 -> giftInfo = _fieldValue as cn.bellevio.bibi.proto.Gift
            4 -> giftCount = _fieldValue as kotlin.Int
            5 -> giftAmount = _fieldValue as kotlin.Int
            6 -> mutualIntimacyValue = _fieldValue as kotlin.Int
        }
    }
    // Arguments are positional and must follow the constructor's property order. Passing
    // unknownFields keeps them for re-encoding.
    return ImGiftMsg(fromUid, giftId, giftInfo, giftCount, giftAmount, mutualIntimacyValue, unknownFields)
}
