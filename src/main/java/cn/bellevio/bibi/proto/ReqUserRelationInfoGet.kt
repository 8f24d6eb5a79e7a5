/*
 * Defines an immutable pbandk protobuf message that holds a single unsigned 32-bit uid as field 1.
 * The companion's decodeWith hands the decoder to decodeWithImpl, while the lazily built
 * descriptor drives encoding and size. plus merges two instances, and orDefault maps null to a
 * shared instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserRelationInfoGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override fun plus(other: pbandk.Message?): ReqUserRelationInfoGet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserRelationInfoGet> get() = ReqUserRelationInfoGet.descriptor
    /**
     * This is cached after the first read, which holds because uid and unknownFields are vals.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserRelationInfoGet> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserRelationInfoGet = ReqUserRelationInfoGet.decodeWithImpl(u)

        /**
         * This shared instance has uid 0, and orDefault returns it in place of null.
         */
        val defaultInstance: ReqUserRelationInfoGet by lazy { ReqUserRelationInfoGet() }

        override val descriptor: pbandk.MessageDescriptor<ReqUserRelationInfoGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserRelationInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserRelationInfoGet::uid,
                        oneofMember = false,
                        jsonName = "uid"
                    )
                )
            )
        }
    }

    override fun toString(): String {
        return "ReqUserRelationInfoGet(" + 
            "uid=$uid, " + 
            "unknownFields=${unknownFields}" + 
        ")"
    }
}

fun ReqUserRelationInfoGet?.orDefault(): ReqUserRelationInfoGet = this ?: ReqUserRelationInfoGet.defaultInstance

/**
 * The result keeps the argument's uid and merges the unknown fields, with the argument's entries
 * overriding on duplicate numbers. A null argument or any other message type yields this
 * unchanged.
 */
private fun ReqUserRelationInfoGet.protoMergeImpl(plus: pbandk.Message?): ReqUserRelationInfoGet = (plus as? ReqUserRelationInfoGet)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserRelationInfoGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserRelationInfoGet {
	var uid: Int = 0
	
	// uid stays 0 when field 1 is absent and takes the last value when it repeats. Every other
	// field number is kept in the returned unknownFields map.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> uid = fieldValue as Int
			
		}
	}
	
	return ReqUserRelationInfoGet(uid, unknownFields)
}
