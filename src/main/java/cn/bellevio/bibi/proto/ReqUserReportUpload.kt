/*
 * Describes a protobuf message with one embedded UserReport at field 1 for the pbandk runtime. The
 * companion's descriptor maps that field for encoding and JSON, decodeWithImpl rebuilds an
 * instance from a decoder, and protoMergeImpl backs the plus operator. orDefault substitutes a
 * shared empty instance for null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserReportUpload(
    val userReport: UserReport? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance on first read, then reused.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqUserReportUpload> {
        val defaultInstance: ReqUserReportUpload by lazy { ReqUserReportUpload() }
        override fun decodeWith(u: MessageDecoder) = ReqUserReportUpload.decodeWithImpl(u)

        /**
         * The field descriptor takes the property reference this::descriptor rather than its
         * value, so building it inside this lazy block does not recurse.
         */
        override val descriptor: MessageDescriptor<ReqUserReportUpload> by lazy {
            MessageDescriptor(
                messageClass = ReqUserReportUpload::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_report",
                        number = 1,
                        type = FieldDescriptor.Type.Message(UserReport.Companion),
                        jsonName = "userReport",
                        value = ReqUserReportUpload::userReport
                    )
                )
            )
        }
    }
}

public fun ReqUserReportUpload?.orDefault(): ReqUserReportUpload = this ?: ReqUserReportUpload.defaultInstance

/**
 * A null or differently typed other returns this unchanged. When this has no report, the other's
 * report is taken, and on a shared unknown field number the other's entry wins.
 */
private fun ReqUserReportUpload.protoMergeImpl(plus: pbandk.Message?): ReqUserReportUpload = (plus as? ReqUserReportUpload)?.let {
	     it.copy(
	         userReport = userReport?.plus(it.userReport) ?: it.userReport,
	         unknownFields = this.unknownFields + it.unknownFields
	     )
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserReportUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserReportUpload {
	var userReport: UserReport? = null
	
	// Only field number 1 is assigned here; the map that readMessage returns becomes
	// unknownFields.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> userReport = fieldValue as UserReport
			
		}
	}
	
	return ReqUserReportUpload(userReport, unknownFields)
}
