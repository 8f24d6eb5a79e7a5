/*
 * Defines a protobuf message, built on pbandk, that carries a single enum field named success with
 * field number 1. The lazily built companion descriptor tells pbandk how to encode, size and name
 * that field. decodeWith turns wire data into an instance through decodeWithImpl, and plus merges
 * two messages through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserReportUpload(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserReportUpload = protoMergeImpl(other)

    /**
     * Computed once on first access; every property is a val, so the size cannot change after it
     * is cached.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspUserReportUpload> get() = Companion.descriptor

    companion object : Message.Companion<RspUserReportUpload> {

        /**
         * One shared instance that orDefault hands back in place of null.
         */
        val defaultInstance: RspUserReportUpload by lazy { RspUserReportUpload() }

        override fun decodeWith(u: MessageDecoder): RspUserReportUpload = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserReportUpload> by lazy {
            MessageDescriptor(
                messageClass = RspUserReportUpload::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "success",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "success",
                        value = RspUserReportUpload::success
                    )
                )
            )
        }
    }
}

public fun RspUserReportUpload?.orDefault(): RspUserReportUpload = this ?: RspUserReportUpload.defaultInstance

/**
 * When the other message is also an RspUserReportUpload, its success value is kept and the unknown
 * fields of both are joined, with the other's entry winning when both hold the same field number;
 * null or any other message type returns this unchanged.
 */
private fun RspUserReportUpload.protoMergeImpl(plus: pbandk.Message?): RspUserReportUpload = (plus as? RspUserReportUpload)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserReportUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserReportUpload {
	// Starts at value 0, so a message that lacks field 1 decodes to that value.
	var success: Bool = Bool.fromValue(0)
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Field 1 can appear more than once on the wire; each read overwrites the variable, so
			// the last value wins.
			1 -> success = fieldValue as Bool
			
		}
	}
	
	return RspUserReportUpload(success, unknownFields)
}
