/*
 * Defines the protobuf message Head on the pbandk runtime: twelve scalar fields (nine strings, two
 * ints, one PhoneSystem enum) plus any unknown fields kept from decoding. Decoding goes through
 * the companion's decodeWith into decodeWithImpl, which collects values from
 * MessageDecoder.readMessage and builds one immutable instance. The lazily built descriptor maps
 * each wire field number to its property and is what the runtime consults for field metadata.
 * Merging with plus keeps the incoming message's fields and unions the unknown fields, while
 * orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ByteArr

/**
 * Constructor defaults match proto3 defaults (zero, empty string, enum value 0), so a field absent
 * from the wire and a field left at its default look the same. Being a data class, equality and
 * copy also cover unknownFields.
 */
data class Head(
    val uid: Int = 0,
    val phoneSystem: PhoneSystem = PhoneSystem.fromValue(0),
    val appVersion: String = "",
    val protoVersion: String = "",
    val language: String = "",
    val timeZone: Int = 0,
    val osVersion: String = "",
    val deviceId: String = "",
    val phoneBrand: String = "",
    val androidImei: String = "",
    val scAnonymousId: String = "",
    val scDistinctId: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl below, so the rules for merging live in one place.
     */
    override operator fun plus(other: Message?): Head = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<Head> get() = Companion.descriptor
    /**
     * The instance is immutable, so the size computed by the Message default is cached on first
     * use and never recomputed.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<Head> {
        /**
         * Lazy and shared, so every orDefault call on null returns this same object.
         */
        val defaultInstance: Head by lazy { Head() }
        override fun decodeWith(u: MessageDecoder): Head = Head.decodeWithImpl(u)

        /**
         * Built lazily, and each FieldDescriptor receives the property reference this::descriptor
         * instead of its value, so fields can point back to the descriptor without reading it
         * while it is still being built. The number values are the wire tags; changing one makes
         * previously encoded data decode into the wrong field or into unknownFields.
         */
        override val descriptor: MessageDescriptor<Head> by lazy {
            MessageDescriptor(
                messageCompanion = this,
                messageClass = Head::class,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = Head::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "phone_system",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = PhoneSystem),
                        jsonName = "phoneSystem",
                        value = Head::phoneSystem
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "app_version",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "appVersion",
                        value = Head::appVersion
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "proto_version",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "protoVersion",
                        value = Head::protoVersion
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "language",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "language",
                        value = Head::language
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "time_zone",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "timeZone",
                        value = Head::timeZone
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "os_version",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "osVersion",
                        value = Head::osVersion
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "device_id",
                        number = 8,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "deviceId",
                        value = Head::deviceId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "phone_brand",
                        number = 9,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "phoneBrand",
                        value = Head::phoneBrand
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "android_imei",
                        number = 10,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "androidImei",
                        value = Head::androidImei
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sc_anonymous_id",
                        number = 11,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "scAnonymousId",
                        value = Head::scAnonymousId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sc_distinct_id",
                        number = 12,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "scDistinctId",
                        value = Head::scDistinctId
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields from a possibly null Head without null checks, getting proto3 defaults
 * instead.
 */
fun Head?.orDefault(): Head = this ?: Head.defaultInstance

/**
 * The result takes all known fields from plus and only merges unknown fields, with plus winning on
 * a shared key. Example: this has unknown {20: a} and plus has {20: b, 21: c}, so the result
 * carries plus's fields with unknown {20: b, 21: c}. A null argument, or any other message type,
 * returns this unchanged.
 */
private fun Head.protoMergeImpl(plus: Message?): Head = (plus as? Head)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun Head.Companion.decodeWithImpl(u: MessageDecoder): Head {
    // Locals start at the same defaults as the constructor, so a field missing from the input
    // decodes exactly as Head() would have it.
    var uid: Int = 0
    var phoneSystem: PhoneSystem = PhoneSystem.fromValue(0)
    var appVersion: String = ""
    var protoVersion: String = ""
    var language: String = ""
    var timeZone: Int = 0
    var osVersion: String = ""
    var deviceId: String = ""
    var phoneBrand: String = ""
    var androidImei: String = ""
    var scAnonymousId: String = ""
    var scDistinctId: String = ""

    // readMessage calls the lambda once per recognised field and returns the unrecognised ones as
    // a map. If a tag repeats, each call reassigns the local, so the last occurrence wins. Field
    // numbers not matched by the when are ignored here because they end up in the returned map.
    val unknownFields = u.readMessage(Head) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 is declared as uint32 in the descriptor but held in a Kotlin Int.
            1 -> uid = _fieldValue as Int
            // Each cast depends on the descriptor's declared type for that number. If a type there
            // changes without a matching change here, decoding throws ClassCastException.
            2 -> phoneSystem = _fieldValue as PhoneSystem
            3 -> appVersion = _fieldValue as String
            4 -> protoVersion = _fieldValue as String
            5 -> language = _fieldValue as String
            6 -> timeZone = _fieldValue as Int
            7 -> osVersion = _fieldValue as String
            8 -> deviceId = _fieldValue as String
            9 -> phoneBrand = _fieldValue as String
            10 -> androidImei = _fieldValue as String
            11 -> scAnonymousId = _fieldValue as String
            12 -> scDistinctId = _fieldValue as String
        }
    }
    // Arguments are positional, so their order must stay the same as the constructor's parameter
    // order.
    return Head(
        uid, phoneSystem, appVersion, protoVersion, language, timeZone, osVersion,
        deviceId, phoneBrand, androidImei, scAnonymousId, scDistinctId, unknownFields
    )
}
