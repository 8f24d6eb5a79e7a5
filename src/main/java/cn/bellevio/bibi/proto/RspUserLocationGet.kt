/*
 * Models a protobuf response carrying an optional nested UserLocation at field 1, built on pbandk.
 * The companion descriptor declares field 1 as a UserLocation message. decodeWithImpl collects
 * that value, while readMessage keeps any other field numbers as unknown fields. plus merges two
 * responses by combining the nested locations and the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import kotlin.collections.listOf
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserLocationGet(
    val userLocation: UserLocation? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserLocationGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserLocationGet> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    companion object : Message.Companion<RspUserLocationGet> {
        val defaultInstance: RspUserLocationGet by lazy { RspUserLocationGet() }
        override fun decodeWith(u: MessageDecoder): RspUserLocationGet =
            RspUserLocationGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserLocationGet> by lazy {
            // Field 1 is read through UserLocation.Companion, which is why decodeWithImpl can cast
            // the decoded value to UserLocation.
            MessageDescriptor<RspUserLocationGet>(
                messageClass = RspUserLocationGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_location",
                        number = 1,
                        type = FieldDescriptor.Type.Message<UserLocation>(
                            messageCompanion = UserLocation.Companion
                        ),
                        jsonName = "userLocation",
                        value = RspUserLocationGet::userLocation
                    )
                )
            )
        }
    }
}

fun RspUserLocationGet?.orDefault(): RspUserLocationGet = this ?: RspUserLocationGet.defaultInstance

// The nested location is merged field by field when both sides carry one.
private fun RspUserLocationGet.protoMergeImpl(plus: Message?): RspUserLocationGet = (plus as? RspUserLocationGet)?.copy(
    userLocation = userLocation?.plus(plus.userLocation) ?: plus.userLocation,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspUserLocationGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserLocationGet {
    // Stays null when field 1 is missing, giving a response with no location.
    var userLocation: UserLocation? = null

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value instead of merging with it, so only
            // the last occurrence is kept.
            1 -> userLocation = value as UserLocation
        }
    }
    // Field numbers other than 1 match no branch and come back in unknownFields.
    return RspUserLocationGet(userLocation, unknownFields)
}
