/*
 * Describes a protobuf request message, for use with pbandk, that declares no fields, so its only
 * content is the map of unknown fields kept from decoding. The companion exposes a shared default
 * instance and a lazily built descriptor. Merging with plus joins the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ReqRoomSeatVoiceIdSet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Only another ReqRoomSeatVoiceIdSet is merged; a null or a message of any other type gives
     * back this unchanged.
     */
    override operator fun plus(other: Message?): ReqRoomSeatVoiceIdSet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomSeatVoiceIdSet>
        get() = Companion.descriptor

    public companion object : Message.Companion<ReqRoomSeatVoiceIdSet> {
        public val defaultInstance: ReqRoomSeatVoiceIdSet by lazy { ReqRoomSeatVoiceIdSet() }
        override fun decodeWith(u: MessageDecoder): ReqRoomSeatVoiceIdSet = decodeWithImpl(u)

        /**
         * The field list is empty, so no field number maps to a property, and everything decoded
         * ends up in unknownFields.
         */
        override val descriptor: MessageDescriptor<ReqRoomSeatVoiceIdSet> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomSeatVoiceIdSet::class,
                messageCompanion = this,
                fields = emptyList()
            )
        }
    }
}

/**
 * A null receiver becomes the shared default instance, so callers get a non-null value without a
 * new allocation.
 */
fun ReqRoomSeatVoiceIdSet?.orDefault(): ReqRoomSeatVoiceIdSet = this ?: ReqRoomSeatVoiceIdSet.defaultInstance

/**
 * Map plus lets the right side win on a shared key: this {5: a} plus {5: b, 7: c} gives {5: b, 7:
 * c}.
 */
private fun ReqRoomSeatVoiceIdSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatVoiceIdSet = (plus as? ReqRoomSeatVoiceIdSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomSeatVoiceIdSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomSeatVoiceIdSet {

    // The when has no branches, so the callback stores nothing and the result is just the
    // unknown-field map that readMessage returns.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
        }
    }

    return ReqRoomSeatVoiceIdSet(unknownFields)
}
