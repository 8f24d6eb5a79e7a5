/*
 * Holds one unsigned 32-bit count, debris, as a pbandk message, and supplies decoding, merging and
 * a default instance for it. Decoding goes from the companion's decodeWith into decodeWithImpl,
 * and the descriptor tells pbandk that field 1 is a uint32 for encoding and size.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspGetAssets(
    val debris: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGetAssets = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGetAssets> get() = Companion.descriptor
    /**
     * Computed once on first read; all properties are vals, so the size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspGetAssets> {
        public val defaultInstance: RspGetAssets by lazy { RspGetAssets() }
        override fun decodeWith(u: MessageDecoder): RspGetAssets = RspGetAssets.decodeWithImpl(u)

        /**
         * Lazy so that the field descriptor's reference back to this::descriptor resolves after
         * the companion exists.
         */
        override val descriptor: MessageDescriptor<RspGetAssets> by lazy {
            MessageDescriptor(
                messageClass = RspGetAssets::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "debris",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "debris",
                        value = RspGetAssets::debris
                    )
                )
            )
        }
    }
}

public fun RspGetAssets?.orDefault(): RspGetAssets = this ?: RspGetAssets.defaultInstance

/**
 * A null or non-RspGetAssets argument returns this unchanged; otherwise the result takes the other
 * message's debris and joins both unknown-field maps, with the other message's entry kept when
 * both hold the same field number.
 */
private fun RspGetAssets.protoMergeImpl(plus: pbandk.Message?): RspGetAssets = (plus as? RspGetAssets)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspGetAssets.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGetAssets {
	// Stays 0 when field 1 is absent, and if field 1 arrives twice the last value wins; pbandk
	// reads uint32 into Int, so 4294967295 arrives as -1.
	var debris: Int = 0
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> debris = fieldValue as Int
			
		}
	}
	
	return RspGetAssets(debris, unknownFields)
}
