/*
 * Defines a pbandk protobuf message that carries one optional GameWheel (field 1) and a list of
 * GameWheelUser entries (field 2), along with any fields it does not recognise. Decoding runs
 * through decodeWithImpl, and merging with plus runs through protoMergeImpl. The companion's
 * descriptor gives the field numbers, types and JSON names that pbandk's generic code reads.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGameWheelUserSync(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTGameWheelUserSync> get() = Companion.descriptor
    /**
     * Computed once per instance; this holds because every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<MQTTGameWheelUserSync> {
        val defaultInstance by lazy { MQTTGameWheelUserSync() }
        override fun decodeWith(u: MessageDecoder): MQTTGameWheelUserSync = MQTTGameWheelUserSync.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTGameWheelUserSync> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<MQTTGameWheelUserSync, *>>(2)
            // Numbers 1 and 2 here must match the branches in decodeWithImpl, or decoded values
            // land in the wrong property.
            fieldsList += FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "game_wheel",
                number = 1,
                type = FieldDescriptor.Type.Message(GameWheel),
                jsonName = "gameWheel",
                value = MQTTGameWheelUserSync::gameWheel
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this@Companion::descriptor,
                name = "user_list",
                number = 2,
                type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameWheelUser)),
                jsonName = "userList",
                value = MQTTGameWheelUserSync::userList
            )
            
            MessageDescriptor(
                messageClass = MQTTGameWheelUserSync::class,
                messageCompanion = this@Companion,
                fields = fieldsList
            )
        }
    }
}

public fun MQTTGameWheelUserSync?.orDefault(): MQTTGameWheelUserSync = this ?: MQTTGameWheelUserSync.defaultInstance

/**
 * If other is null or another message type, this is returned unchanged; otherwise gameWheel merges
 * when both sides have one, userList concatenates (2 users plus 3 gives 5), and on a duplicate key
 * the unknown field from other wins.
 */
private fun MQTTGameWheelUserSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelUserSync = (plus as? MQTTGameWheelUserSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        userList = userList + it.userList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelUserSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelUserSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    var userList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameWheelUser>? = null

    // Field numbers other than 1 and 2 match no branch here and end up only in the returned
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 arrives more than once, the last value replaces the earlier ones.
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            // Repeated entries can arrive in several chunks, so one builder gathers them all.
            2 -> userList = (userList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameWheelUser>) }
        }
    }

    return MQTTGameWheelUserSync(
        gameWheel,
        pbandk.ListWithSize.Builder.fixed(userList),
        unknownFields
    )
}
