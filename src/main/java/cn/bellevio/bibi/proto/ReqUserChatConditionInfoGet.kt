/*
 * Defines a protobuf request message with one unsigned 32-bit field, uid (number 1), together with
 * the descriptor, decoder, merge and null-default helpers that pbandk calls. Decoding enters
 * through the companion's decodeWith, which builds a fresh instance in decodeWithImpl. Merging
 * with plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserChatConditionInfoGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserChatConditionInfoGet = protoMergeImpl(other)

    /**
     * The size is cached on first use. This holds because every property is a val, so the encoded
     * size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqUserChatConditionInfoGet> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserChatConditionInfoGet> {
        val defaultInstance: ReqUserChatConditionInfoGet by lazy { ReqUserChatConditionInfoGet() }

        override fun decodeWith(u: MessageDecoder): ReqUserChatConditionInfoGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserChatConditionInfoGet> by lazy {
            MessageDescriptor(
                messageClass = ReqUserChatConditionInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqUserChatConditionInfoGet::uid
                    )
                )
            )
        }
    }
}

private fun ReqUserChatConditionInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserChatConditionInfoGet {
    var uid: Int = 0

    // readMessage calls the lambda once for each field it reads and returns the fields that no
    // branch handles as the unknown-field map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each occurrence of field 1 overwrites uid, so if the field repeats, the last value
            // wins. If the field is absent, uid stays 0.
            1 -> uid = _fieldValue as Int
        }
    }
    return ReqUserChatConditionInfoGet(uid = uid, unknownFields = unknownFields)
}

fun ReqUserChatConditionInfoGet?.orDefault(): ReqUserChatConditionInfoGet = this ?: ReqUserChatConditionInfoGet.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun ReqUserChatConditionInfoGet.protoMergeImpl(plus: Message?): ReqUserChatConditionInfoGet =
    (plus as? ReqUserChatConditionInfoGet)?.let {
        // The merge keeps the other message's uid and joins both unknown-field maps. On a shared
        // field number, the other message's entry replaces this one's. A null argument, or one of
        // another type, returns this unchanged.
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this
