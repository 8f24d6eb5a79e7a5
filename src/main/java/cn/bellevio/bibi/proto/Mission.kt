/*
 * Defines the Mission protobuf message as an immutable value with five fields plus the unknown
 * fields kept from the wire, hooked into the pbandk runtime. The companion's descriptor records
 * each field's wire number, type and JSON name. Decoding goes through decodeWithImpl, which fills
 * local variables from the decoder's callback and builds the message once reading ends. Merging
 * and the null fallback are extensions declared below the class.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * Every parameter has a default, so Mission() is the empty message, with the same values decoding
 * starts from.
 */
data class Mission(
    val id: MissionId = MissionId.fromValue(0),
    val name: String = "",
    val rewardRm: Int = 0,
    val rewardVm: Int = 0,
    val type: MissionType = MissionType.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * A null or non-Mission argument leaves this message unchanged; see protoMergeImpl.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then cached, which holds because the data class's fields are
     * read-only.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<Mission> {
        /**
         * Shared empty instance, created on first use and returned by orDefault.
         */
        val defaultInstance by lazy { Mission() }
        override fun decodeWith(u: pbandk.MessageDecoder) = Mission.decodeWithImpl(u)

        /**
         * Built lazily on first access; the field numbers here must match the when branches in
         * decodeWithImpl.
         */
        override val descriptor: pbandk.MessageDescriptor<Mission> by lazy {
            pbandk.MessageDescriptor(
                messageClass = Mission::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = MissionId),
                        jsonName = "id",
                        value = Mission::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = Mission::name
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reward_rm",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "rewardRm",
                        value = Mission::rewardRm
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reward_vm",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "rewardVm",
                        value = Mission::rewardVm
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = MissionType),
                        jsonName = "type",
                        value = Mission::type
                    )
                )
            )
        }
    }
}

/**
 * Null maps to the shared defaultInstance rather than a new object, so callers can read fields
 * without null checks.
 */
fun Mission?.orDefault(): cn.bellevio.bibi.proto.Mission =
    this ?: cn.bellevio.bibi.proto.Mission.defaultInstance

/**
 * Takes every declared field from the other message and keeps both sets of unknown fields; with
 * Map plus, a number present in both takes the other's entry, e.g. this {1=a} plus other {1=b,
 * 9=c} gives {1=b, 9=c}.
 */
private fun Mission.protoMergeImpl(plus: Message?): Mission = (plus as? Mission)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun Mission.Companion.decodeWithImpl(u: MessageDecoder): Mission {
    var id: cn.bellevio.bibi.proto.MissionId = cn.bellevio.bibi.proto
        .MissionId
        .fromValue(0)
    var name: String = ""
    var rewardRm: Int = 0
    var rewardVm: Int = 0
    var type: cn.bellevio.bibi.proto.MissionType = cn.bellevio.bibi.proto
        .MissionType
        .fromValue(0)

    // Each assignment overwrites, so if a field number repeats in the input the last value wins;
    // numbers outside 1 to 5 match no branch, and readMessage's returned map becomes
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            // Each cast assumes the decoder yields the type the descriptor declares for that field
            // number.
            1 -> id = _fieldValue as cn.bellevio.bibi.proto.MissionId
            2 -> name = _fieldValue as String
            3 -> rewardRm = _fieldValue as Int
            4 -> rewardVm = _fieldValue as Int
            5 -> type = _fieldValue as cn.bellevio.bibi.proto.MissionType
        }
    }

    // Arguments are positional, so reordering the constructor parameters would silently swap
    // rewardRm and rewardVm, which are both Int.
    return cn.bellevio.bibi.proto.Mission(
        id,
        name,
        rewardRm,
        rewardVm,
        type,
        unknownFields
    )
}
