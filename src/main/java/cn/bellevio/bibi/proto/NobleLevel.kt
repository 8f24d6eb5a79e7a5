/*
 * Models a protobuf message for pbandk holding two optional submessages, noble as field 1 and
 * noblePrivilege as field 2, plus any unknown fields. The companion's lazy descriptor ties each
 * field number to its property and to the submessage's companion. Decoding goes through
 * decodeWithImpl, which fills the two fields by number, and plus goes through protoMergeImpl.
 * orDefault turns null into one shared empty instance.
 */
package cn.bellevio.bibi.proto

data class NobleLevel(
    val noble: cn.bellevio.bibi.proto.Noble? = null,
    val noblePrivilege: cn.bellevio.bibi.proto.NoblePrivilege? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then cached for this instance, which holds because every
     * property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : pbandk.Message.Companion<NobleLevel> {

        val defaultInstance by lazy { NobleLevel() }

        override fun decodeWith(u: pbandk.MessageDecoder) = NobleLevel.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<NobleLevel> by lazy {
            pbandk.MessageDescriptor(
                messageClass = NobleLevel::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "noble",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Noble.Companion),
                        jsonName = "noble",
                        value = NobleLevel::noble
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "noble_privilege",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.NoblePrivilege.Companion),
                        jsonName = "noblePrivilege",
                        value = NobleLevel::noblePrivilege
                    )
                )
            )
        }
    }
}

// message cn.bellevio.bibi.proto.NobleLevel

public fun NobleLevel?.orDefault() = this ?: NobleLevel.defaultInstance

/**
 * A null or non-NobleLevel argument returns this unchanged. Each submessage is merged recursively
 * when both sides have it; if this side's is null, the argument's value is kept. For
 * unknownFields, map addition lets the argument's entry win on a duplicate field number.
 */
private fun NobleLevel.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? NobleLevel)?.let {
    it.copy(
        noble = noble?.plus(plus.noble) ?: plus.noble,
        noblePrivilege = noblePrivilege?.plus(plus.noblePrivilege) ?: plus.noblePrivilege,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun NobleLevel.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): NobleLevel {
    var noble: cn.bellevio.bibi.proto.Noble? = null
    var noblePrivilege: cn.bellevio.bibi.proto.NoblePrivilege? = null

    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            // If field 1 appears more than once in the input, each later value overwrites the
            // earlier one here.
            1 -> noble = fieldValue as cn.bellevio.bibi.proto.Noble
            2 -> noblePrivilege = fieldValue as cn.bellevio.bibi.proto.NoblePrivilege
        }
    }
    return NobleLevel(noble, noblePrivilege, unknownFields)
}
