/*
 * Defines a field-less protobuf message for pbandk whose only content is whatever unknown fields
 * appear on the wire. Its descriptor lists no fields, so encoding writes only the preserved
 * unknown fields, and decoding puts every field it reads into the unknown map.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqSysLobbyCarouselList(
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	override val protoSize by lazy { super.protoSize }
	companion object : pbandk.Message.Companion<ReqSysLobbyCarouselList> {
		val defaultInstance by lazy { ReqSysLobbyCarouselList() }
		override fun decodeWith(u: pbandk.MessageDecoder) = ReqSysLobbyCarouselList.decodeWithImpl(u)
			override val descriptor: pbandk.MessageDescriptor<ReqSysLobbyCarouselList> by lazy { pbandk.MessageDescriptor(
			messageClass = ReqSysLobbyCarouselList::class,
			messageCompanion = this,
			fields = listOf(
        )
		) }
	}
}

/**
 * A null receiver falls back to one shared, lazily created empty instance.
 */
fun ReqSysLobbyCarouselList?.orDefault(): ReqSysLobbyCarouselList {
    return this ?: ReqSysLobbyCarouselList.defaultInstance
}

private fun ReqSysLobbyCarouselList.protoMergeImpl(plus: Message?): ReqSysLobbyCarouselList {
    // The result is the argument's copy with both unknown maps joined, the argument winning on
    // duplicate field numbers; a null argument or another type returns this.
    return (plus as? ReqSysLobbyCarouselList)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqSysLobbyCarouselList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqSysLobbyCarouselList {
    // The callback does nothing because no field is known, so the map readMessage returns holds
    // every field it read.
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqSysLobbyCarouselList(
        unknownFields
    )
}
