/*
 * Models an app version record as a protobuf message with pbandk: an immutable data class whose
 * defaults are the proto3 zero values, a lazily built descriptor that ties each property to its
 * field number, wire type and JSON name, and private helpers for merging and decoding. Decoding
 * fills local variables from the callback of MessageDecoder.readMessage and then builds one
 * instance. Merging copies the other message's values and combines the nested timestamp and the
 * unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Any field number that is not listed in the descriptor is kept in unknownFields, so it survives a
 * decode and re-encode round trip.
 */
data class AppVersion(
    val versionCode: Int = 0,
    val version: String = "",
    val packageName: String = "",
    val downloadUrl: String = "",
    val md5: String = "",
    val releaseTime: Timestamp? = null,
    val `isForcedUpdate`: Bool = Bool.fromValue(0),
    val describe: String = "",
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override fun plus(other: Message?): AppVersion = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<AppVersion> get() = Companion.descriptor
    /**
     * The size is cached on first access; this is only sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<AppVersion> {
        val defaultInstance: AppVersion by lazy { AppVersion() }
        override fun decodeWith(u: MessageDecoder): AppVersion = AppVersion.decodeWithImpl(u)

        /**
         * Each FieldDescriptor takes the property reference this::descriptor rather than its
         * value, so building the list does not re-enter this lazy initializer.
         */
        override val descriptor: MessageDescriptor<AppVersion> by lazy {
            val fieldsList = mutableListOf<FieldDescriptor<AppVersion, *>>()
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "version_code",
                number = 1,
                type = FieldDescriptor.Type.Primitive.Int32(),
                value = AppVersion::versionCode,
                jsonName = "versionCode"
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "version",
                number = 2,
                type = FieldDescriptor.Type.Primitive.String(),
                value = AppVersion::version,
                jsonName = "version"
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "package_name",
                number = 3,
                type = FieldDescriptor.Type.Primitive.String(),
                value = AppVersion::packageName,
                jsonName = "packageName"
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "download_url",
                number = 4,
                type = FieldDescriptor.Type.Primitive.String(),
                value = AppVersion::downloadUrl,
                jsonName = "downloadUrl"
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "md5",
                number = 5,
                type = FieldDescriptor.Type.Primitive.String(),
                value = AppVersion::md5,
                jsonName = "md5"
            )
            // A message-typed field stays null until field 6 is read, unlike the string fields,
            // which fall back to "".
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "release_time",
                number = 6,
                type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                value = AppVersion::releaseTime,
                jsonName = "releaseTime"
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "is_forced_update",
                number = 7,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                value = AppVersion::`isForcedUpdate`,
                jsonName = "isForcedUpdate"
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "describe",
                number = 8,
                type = FieldDescriptor.Type.Primitive.String(),
                value = AppVersion::describe,
                jsonName = "describe"
            )
            MessageDescriptor(
                messageClass = AppVersion::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * A null receiver is replaced by the shared, lazily created default instance.
 */
fun AppVersion?.orDefault(): AppVersion = this ?: AppVersion.defaultInstance

/**
 * A null or non-AppVersion argument returns this unchanged. Otherwise every scalar comes from the
 * other message because copy is called on it. The timestamp is merged only when this one is set;
 * if this.releaseTime is null, the other's value is used. For unknownFields, the other's entries
 * win when a key occurs in both maps.
 */
private fun AppVersion.protoMergeImpl(plus: Message?): AppVersion = (plus as? AppVersion)?.let {
    it.copy(
        releaseTime = this.releaseTime?.plus(it.releaseTime) ?: it.releaseTime,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so a field that is absent from the
 * input keeps that default.
 */
private fun AppVersion.Companion.decodeWithImpl(u: MessageDecoder): AppVersion {
    var versionCode = 0
    var version = ""
    var packageName = ""
    var downloadUrl = ""
    var md5 = ""
    var releaseTime: Timestamp? = null
    var isForcedUpdate = Bool.fromValue(0)
    var describe = ""

    // The callback runs once for each known field that is decoded, so a repeated field number
    // overwrites the earlier value. Numbers that are not matched fall through the when and come
    // back in the returned map.
    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            // These casts hold only as long as each number's type in the descriptor matches the
            // cast here.
            1 -> versionCode = value as Int
            2 -> version = value as String
            3 -> packageName = value as String
            4 -> downloadUrl = value as String
            5 -> md5 = value as String
            6 -> releaseTime = value as Timestamp
            7 -> isForcedUpdate = value as Bool
            8 -> describe = value as String
        }
    }

    // The arguments are positional, so their order must follow the constructor's parameter order.
    return AppVersion(versionCode, version, packageName, downloadUrl, md5, releaseTime, isForcedUpdate, describe, unknownFields)
}
