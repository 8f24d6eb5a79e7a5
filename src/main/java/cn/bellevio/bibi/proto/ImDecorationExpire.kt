/*
 * Defines a protobuf message with four fields (uid, decorationId, decorationType, decorationName)
 * on top of pbandk. The companion's lazily built descriptor maps each field number to its wire
 * type and property. Decoding walks that descriptor through the decoder's callback into local
 * variables, then builds one immutable instance. Merging and null handling go through the private
 * and top-level helpers below.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ImDecorationExpire(
    val uid: Int = 0,
    val decorationId: Long = 0L,
    val decorationType: DecorationType = DecorationType.fromValue(0),
    val decorationName: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging is delegated to protoMergeImpl, so a null or non-ImDecorationExpire argument leaves
     * this instance unchanged.
     */
    override operator fun plus(other: Message?): ImDecorationExpire = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ImDecorationExpire>
        get() = Companion.descriptor

    /**
     * Instances are immutable, so the encoded size is computed once on first access and reused.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ImDecorationExpire> {
        override fun decodeWith(u: MessageDecoder): ImDecorationExpire = decodeWithImpl(u)

        /**
         * Equivalent to calling the constructor with every default, but shared and created only on
         * first use.
         */
        public val defaultInstance: ImDecorationExpire by lazy { ImDecorationExpire() }

        /**
         * Each FieldDescriptor points back at this property through ::descriptor, and the lazy
         * block resolves that self-reference once the descriptor exists.
         */
        override val descriptor: MessageDescriptor<ImDecorationExpire> by lazy {
                MessageDescriptor(
                    messageClass = ImDecorationExpire::class,
                    messageCompanion = this,
                    fields = listOf(
	                        FieldDescriptor( 
	                            messageDescriptor = ::descriptor,
		                        name = "uid",
		                        number = 1,
		                        type = FieldDescriptor.Type.Primitive.UInt32(),
		                        value = ImDecorationExpire::uid,
		                        jsonName = "uid"
		                    ),
	                        FieldDescriptor( 
	                            messageDescriptor = ::descriptor,
		                        name = "decoration_id",
		                        number = 2,
		                        type = FieldDescriptor.Type.Primitive.UInt64(),
		                        value = ImDecorationExpire::decorationId,
		                        jsonName = "decorationId"
		                    ),
	                        FieldDescriptor( 
	                            messageDescriptor = ::descriptor,
		                        name = "decoration_type",
		                        number = 3,
		                        type = FieldDescriptor.Type.Enum(
		                            enumCompanion = DecorationType
		                        ),
		                        value = ImDecorationExpire::decorationType,
		                        jsonName = "decorationType"
		                    ),
	                        FieldDescriptor( 
	                            messageDescriptor = ::descriptor,
		                        name = "decoration_name",
		                        number = 4,
		                        type = FieldDescriptor.Type.Primitive.String(),
		                        value = ImDecorationExpire::decorationName,
		                        jsonName = "decorationName"
		                    )
		                )
	            )
            }
    }
}

/**
 * Lets callers read fields without null checks; for example, null.orDefault().uid is 0.
 */
fun ImDecorationExpire?.orDefault() = this ?: ImDecorationExpire.defaultInstance

/**
 * The result takes all four field values from the other message, and the unknown-field maps are
 * combined with Map plus, so the other message's entry wins when a field number appears in both.
 */
private fun ImDecorationExpire.protoMergeImpl(plus: pbandk.Message?): ImDecorationExpire = (plus as? ImDecorationExpire)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImDecorationExpire.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImDecorationExpire {
    var uid: kotlin.Int = 0
    var decorationId: kotlin.Long = 0L
    var decorationType: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0)
    var decorationName: kotlin.String = ""

    // readMessage calls this lambda for each decoded field and returns the numbers it did not
    // recognise; if a number repeats, the last value read is the one kept.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each cast matches the type declared for that number in the descriptor: UInt32 to
            // Int, UInt64 to Long.
            1 -> uid = _fieldValue as kotlin.Int
            2 -> decorationId = _fieldValue as kotlin.Long
            3 -> decorationType = _fieldValue as cn.bellevio.bibi.proto.DecorationType
            4 -> decorationName = _fieldValue as kotlin.String
        }
    }
    return ImDecorationExpire(uid, decorationId, decorationType, decorationName, unknownFields)
}
