/*
 * Models a version request carrying a version code and a phone system enum, which the descriptor
 * numbers 1 and 2. Decoding starts both values at their defaults and overwrites them as matching
 * fields arrive. Merging through plus takes the argument's known fields and combines the unknown
 * fields from both messages.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Version get.
 */
data class ReqAppVersionGet(
    val versionCode: Int = 0,
    val phoneSystem: cn.bellevio.bibi.proto.PhoneSystem = cn.bellevio.bibi.proto.PhoneSystem.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqAppVersionGet> {
        /**
         * Built lazily and shared; orDefault returns it for a null receiver, so callers get
         * versionCode 0 and PhoneSystem.fromValue(0).
         */
        val defaultInstance by lazy { ReqAppVersionGet() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqAppVersionGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqAppVersionGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqAppVersionGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "version_code",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "versionCode",
                        value = ReqAppVersionGet::versionCode
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "phone_system",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.PhoneSystem),
                        jsonName = "phoneSystem",
                        value = ReqAppVersionGet::phoneSystem
                    )
                )
            )
        }
    }
}

fun ReqAppVersionGet?.orDefault(): ReqAppVersionGet {
    return this ?: ReqAppVersionGet.defaultInstance
}

private fun ReqAppVersionGet.protoMergeImpl(plus: Message?): ReqAppVersionGet {
    // The result copies the argument, so its versionCode and phoneSystem replace this one's even
    // when they are 0. Only unknownFields are combined, and the argument's entries win on a shared
    // number.
    return (plus as? ReqAppVersionGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqAppVersionGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqAppVersionGet {
    var versionCode = 0
    var phoneSystem = PhoneSystem.fromValue(0)
    // A repeated field overwrites the variable each time, so field 1 sent as 5 and then 7 decodes
    // to versionCode 7. Fields absent from the input keep their defaults.
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // The uint32 value arrives as a Kotlin Int, so a value above Int.MAX_VALUE appears
            // negative.
            1 ->  versionCode = fieldVal as Int
            2 ->  phoneSystem = fieldVal as PhoneSystem
        }
    }
    return ReqAppVersionGet(
        versionCode,
        phoneSystem,
        unknownFields
    )
}
