/*
 * Defines a request message with no fields of its own, along with the pbandk plumbing to decode
 * and merge it. Its only content is whatever unknown fields arrive on the wire. Decoding keeps
 * them and merging combines them.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqGetAssets(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGetAssets>
        get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGetAssets> {
        val defaultInstance by lazy { ReqGetAssets() }
        override fun decodeWith(u: MessageDecoder): ReqGetAssets = ReqGetAssets.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGetAssets> by lazy {
            MessageDescriptor(
                messageClass = ReqGetAssets::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

public fun ReqGetAssets?.orDefault(): ReqGetAssets = this ?: ReqGetAssets.defaultInstance

/**
 * Merging with another ReqGetAssets joins both unknown-field maps, and the other message's entry
 * wins on a shared field number. A null or a message of another type returns this unchanged.
 */
private fun ReqGetAssets.protoMergeImpl(plus: pbandk.Message?): ReqGetAssets = (plus as? ReqGetAssets)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqGetAssets.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGetAssets {
	
	// The when has no branches, so every field number is ignored here and ends up in the returned
	// unknown-field map.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			
		}
	}
	
	return ReqGetAssets(unknownFields)
}
