/*
 * Defines a protobuf message for the pbandk library that holds one user's location record. The
 * companion's descriptor maps nine fields to wire numbers and types, with no presence tracking.
 * Decoding goes from decodeWith to decodeWithImpl, which collects field values from the decoder's
 * callbacks and builds an immutable instance. Merging with plus runs through protoMergeImpl, and
 * orDefault replaces null with one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * Every default is the protobuf zero value, so a default-built instance matches a message with no
 * fields set; unknownFields keeps whatever the decoder reported outside the declared field
 * numbers.
 */
data class UserLocation(
    val uid: Int = 0,
    val language: String = "",
    val phoneAreaCode: String = "",
    val country: String = "",
    val city: String = "",
    val district: String = "",
    val longitude: String = "",
    val latitude: String = "",
    val displayUid: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Returns other's known field values with both unknownFields maps joined, not a field-by-field
     * merge; a null or non-UserLocation argument returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.UserLocation = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.UserLocation> get() = Companion.descriptor
    /**
     * Cached on first access; because the data class is immutable, the stored size stays correct
     * for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.UserLocation> {
        /**
         * Built once on first use and then shared by every null receiver of orDefault.
         */
        val defaultInstance: cn.bellevio.bibi.proto.UserLocation by lazy { cn.bellevio.bibi.proto.UserLocation() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.UserLocation = decodeWithImpl(u)

        /**
         * Each FieldDescriptor gets a property reference to descriptor rather than its value, so
         * the entries can point back to this descriptor while it is still being built.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.UserLocation> by lazy {
            // Field 1 is declared UInt32 but stored as a Kotlin Int; the other eight are strings,
            // including longitude and latitude, so coordinates are never parsed as numbers here.
            pbandk.MessageDescriptor(
            messageClass = cn.bellevio.bibi.proto.UserLocation::class,
            messageCompanion = this,
            fields = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "uid",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "uid",
                    value = cn.bellevio.bibi.proto.UserLocation::uid
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "language",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "language",
                    value = cn.bellevio.bibi.proto.UserLocation::language
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "phone_area_code",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "phoneAreaCode",
                    value = cn.bellevio.bibi.proto.UserLocation::phoneAreaCode
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "country",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "country",
                    value = cn.bellevio.bibi.proto.UserLocation::country
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "city",
                    number = 5,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "city",
                    value = cn.bellevio.bibi.proto.UserLocation::city
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "district",
                    number = 6,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "district",
                    value = cn.bellevio.bibi.proto.UserLocation::district
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "longitude",
                    number = 7,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "longitude",
                    value = cn.bellevio.bibi.proto.UserLocation::longitude
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "latitude",
                    number = 8,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "latitude",
                    value = cn.bellevio.bibi.proto.UserLocation::latitude
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "display_uid",
                    number = 9,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "displayUid",
                    value = cn.bellevio.bibi.proto.UserLocation::displayUid
                )
            )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks; for example null.orDefault.uid gives 0.
 */
val UserLocation?.orDefault: UserLocation
    get() = this ?: UserLocation.defaultInstance

/**
 * Inside copy, the bare unknownFields is the receiver's map, and Map.plus lets entries from plus
 * win on equal keys. For example, if the receiver has uid 5 and plus has uid 0, the result has uid
 * 0.
 */
private fun UserLocation.protoMergeImpl(plus: Message?): UserLocation =
    (plus as? UserLocation)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * Each local starts at its zero value, so a field missing from the input keeps its default in the
 * result.
 */
private fun UserLocation.Companion.decodeWithImpl(decoder: MessageDecoder): UserLocation {
    var uid = 0
    var language = ""
    var phoneAreaCode = ""
    var country = ""
    var city = ""
    var district = ""
    var longitude = ""
    var latitude = ""
    var displayUid = ""
    // The callback runs once for each known field that is read; the returned map holds the rest.
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a field number appears more than once, the last value read overwrites the earlier
            // ones. The cast relies on the UInt32 descriptor entry producing an Int.
            1 -> uid = fieldValue as Int
            2 -> language = fieldValue as String
            3 -> phoneAreaCode = fieldValue as String
            4 -> country = fieldValue as String
            5 -> city = fieldValue as String
            6 -> district = fieldValue as String
            7 -> longitude = fieldValue as String
            8 -> latitude = fieldValue as String
            9 -> displayUid = fieldValue as String
        }
    }
    // The arguments are positional, so their order must match the constructor's parameter order.
    return UserLocation(uid, language, phoneAreaCode, country, city, district, longitude, latitude, displayUid, unknownFields)
}
