/*
 * Represents a protobuf response holding an optional NobleLevel at field number 1, integrated with
 * pbandk. The descriptor links field 1 to the nobleLevel property for encoding, JSON naming and
 * size calculation. decodeWithImpl fills the field from a MessageDecoder, and protoMergeImpl
 * defines how two responses combine.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class RspNobleGet(
    public val nobleLevel: NobleLevel? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspNobleGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspNobleGet>
        get() = Companion.descriptor
    /**
     * Cached after the first read, which is valid because the data class is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspNobleGet> {
        public val defaultInstance: RspNobleGet by lazy { RspNobleGet() }
        override fun decodeWith(u: MessageDecoder): RspNobleGet = decodeWithImpl(u)
        override val descriptor: MessageDescriptor<RspNobleGet> by lazy {
            MessageDescriptor(
                RspNobleGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "noble_level",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = NobleLevel.Companion),
                        jsonName = "nobleLevel",
                        value = RspNobleGet::nobleLevel
                    )
                )
            )
        }
    }
}

/**
 * Returns one lazily created empty RspNobleGet for null, so every null caller shares the same
 * instance.
 */
public fun RspNobleGet?.orDefault(): RspNobleGet = this ?: RspNobleGet.defaultInstance

/**
 * Only another RspNobleGet is merged; anything else, including null, leaves this unchanged. For
 * example, a null nobleLevel here and a set one in plus yields plus's level, while two set levels
 * are merged through NobleLevel's plus.
 */
private fun RspNobleGet.protoMergeImpl(plus: Message?): RspNobleGet = (plus as? RspNobleGet)?.let {
    it.copy(
        nobleLevel = nobleLevel?.plus(plus.nobleLevel) ?: plus.nobleLevel,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNobleGet.Companion.decodeWithImpl(u: MessageDecoder): RspNobleGet {
    var nobleLevel: NobleLevel? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // The cast relies on the decoder producing a NobleLevel for field 1, as the
            // descriptor's message type declares. If the field repeats, the last value wins.
            1 -> nobleLevel = fieldValue as NobleLevel
        }
    }

    return RspNobleGet(
        nobleLevel = nobleLevel,
        unknownFields = unknownFields
    )
}
