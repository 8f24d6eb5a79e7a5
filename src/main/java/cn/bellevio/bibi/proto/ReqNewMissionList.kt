/*
 * Models a protobuf request that declares no fields, so its only content is whatever unknown
 * fields arrive. Decoding goes from the companion's decodeWith to decodeWithImpl, and plus joins
 * the unknown fields of two such requests.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class ReqNewMissionList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqNewMissionList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqNewMissionList> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqNewMissionList> {
        val defaultInstance: ReqNewMissionList by lazy { ReqNewMissionList() }
        override fun decodeWith(u: MessageDecoder): ReqNewMissionList = ReqNewMissionList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqNewMissionList> by lazy {
            MessageDescriptor(
                messageClass = ReqNewMissionList::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun ReqNewMissionList?.orDefault() = this ?: ReqNewMissionList.defaultInstance

private fun ReqNewMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqNewMissionList {
	// No field is declared, so the callback has nothing to keep; everything read comes back in the
	// map that readMessage returns.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqNewMissionList(unknownFields)
}

/**
 * Returns this for null or another message type; a field number present in both maps keeps the
 * argument's entry.
 */
private fun ReqNewMissionList.protoMergeImpl(plus: Message?): ReqNewMissionList = (plus as? ReqNewMissionList)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
