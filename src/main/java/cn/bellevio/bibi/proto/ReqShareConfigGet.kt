/*
 * Defines a protobuf request message carrying two strings and a uint32 id, wired into the pbandk
 * runtime. The companion's lazily built descriptor maps wire field numbers 1 to 3 onto the
 * properties for encoding. Decoding goes through decodeWithImpl. Merging through plus and null
 * fallback through orDefault are top-level extensions.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqShareConfigGet(
    val scene: String = "",
    val param: String = "",
    val toUid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
    ) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Size is computed once per instance, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor
        get() = Companion.descriptor

    companion object : Message.Companion<ReqShareConfigGet> {

        /**
         * One shared instance with every field at its default, returned by orDefault for null.
         */
        val defaultInstance by lazy { ReqShareConfigGet() }

        override fun decodeWith(u: MessageDecoder): ReqShareConfigGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqShareConfigGet> by lazy {
            MessageDescriptor(
                messageClass = ReqShareConfigGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "scene",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "scene",
                        value = ReqShareConfigGet::scene
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "param",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "param",
                        value = ReqShareConfigGet::param
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toUid",
                        value = ReqShareConfigGet::toUid
                    )
                )
            )
        }
    }
}

fun ReqShareConfigGet?.orDefault(): ReqShareConfigGet {
    return this ?: ReqShareConfigGet.defaultInstance
}

private fun ReqShareConfigGet.protoMergeImpl(plus: Message?): ReqShareConfigGet {
    // When other is a ReqShareConfigGet, the result keeps other's scene, param and toUid and joins
    // both unknown-field maps, other winning on a clashing number. Any other message, or null,
    // returns this unchanged.
    return (plus as? ReqShareConfigGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqShareConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqShareConfigGet {
    var scene = ""
    var param = ""
    var toUid = 0
    // The lambda runs per known field in wire order, so a repeated number keeps its last value.
    // Absent fields stay "" and 0, and unmatched numbers come back as unknownFields.
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  scene = fieldVal as String
            2 ->  param = fieldVal as String
            3 ->  toUid = fieldVal as Int
        }
    }
    return ReqShareConfigGet(
        scene,
        param,
        toUid,
        unknownFields
    )
}
