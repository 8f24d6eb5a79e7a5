/*
 * Holds a protobuf response with no declared fields, built on pbandk. decodeWith routes through
 * decodeWithImpl, which keeps every field it reads as an unknown field. plus returns a copy whose
 * unknown-field map joins both sides.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserLanguageModify(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserLanguageModify = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserLanguageModify> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    companion object : Message.Companion<RspUserLanguageModify> {
        /**
         * Shared empty message, created once on first use, that orDefault returns for a null
         * receiver.
         */
        val defaultInstance: RspUserLanguageModify by lazy { RspUserLanguageModify() }
        override fun decodeWith(u: MessageDecoder): RspUserLanguageModify =
            RspUserLanguageModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserLanguageModify> by lazy {
            MessageDescriptor<RspUserLanguageModify>(
                messageClass = RspUserLanguageModify::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

public fun RspUserLanguageModify?.orDefault(): RspUserLanguageModify = this ?: RspUserLanguageModify.defaultInstance

private fun RspUserLanguageModify.protoMergeImpl(plus: pbandk.Message?): RspUserLanguageModify = (plus as? RspUserLanguageModify)?.let {
	     // Inside let, this is still the receiver, so the receiver's map comes first and the
	     // argument's entries replace any with the same field number. An argument of another type
	     // falls through to ?: this.
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserLanguageModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserLanguageModify {
	
	// The when has no branches, so the callback ignores every field and the map readMessage
	// returns holds all of them.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			
		}
	}
	
	return RspUserLanguageModify(unknownFields)
}
