/*
 * Holds one sync message for a game wheel as a pbandk protobuf message: the wheel, a list of
 * per-round users, a round count and a server timestamp. Decoding enters through the companion's
 * decodeWith, which hands off to decodeWithImpl. That function gathers field values into locals
 * while the decoder reads, then builds one immutable instance. The lazily built descriptor gives
 * each field its wire number, type and JSON name, which the library uses to encode and size the
 * message. Merging with plus combines two instances field by field.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field defaults to null, empty or zero, so a no-argument instance equals the protobuf
 * default. unknownFields keeps unrecognized field numbers so they can be written out again.
 */
data class MQTTGameWheelProcessSync(
    val gameWheel: GameWheel? = null,
    val roundList: List<GameWheelUser> = emptyList(),
    val roundCount: Int = 0,
    val serverTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The size is computed once, on first access. The cached value stays valid because every
     * property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun plus(other: Message?): MQTTGameWheelProcessSync = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTGameWheelProcessSync> get() = Companion.descriptor
    override fun equals(other: Any?): Boolean = this === other || other is MQTTGameWheelProcessSync &&
            gameWheel == other.gameWheel &&
            roundList == other.roundList &&
            roundCount == other.roundCount &&
            serverTime == other.serverTime &&
            unknownFields == other.unknownFields

    /**
     * Combines the same five fields that equals compares, with multiplier 31 and 0 for a null, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = gameWheel?.hashCode() ?: 0
        result = 31 * result + roundList.hashCode()
        result = 31 * result + roundCount.hashCode()
        result = 31 * result + (serverTime?.hashCode() ?: 0)
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String =
        "MQTTGameWheelProcessSync(gameWheel=$gameWheel, roundList=$roundList, roundCount=$roundCount, serverTime=$serverTime, unknownFields=$unknownFields)"

    companion object : Message.Companion<MQTTGameWheelProcessSync> {
        /**
         * One shared default instance, created on first use and handed out by orDefault.
         */
        val defaultInstance: MQTTGameWheelProcessSync by lazy { MQTTGameWheelProcessSync() }

        override fun decodeWith(u: MessageDecoder): MQTTGameWheelProcessSync = decodeWithImpl(u)
        /**
         * Each field descriptor refers back through the Companion::descriptor reference rather
         * than the value itself, so building this lazy value does not read itself.
         */
        override val descriptor: MessageDescriptor<MQTTGameWheelProcessSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTGameWheelProcessSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = GameWheel.Companion
                        ),
                        jsonName = "gameWheel",
                        value = MQTTGameWheelProcessSync::gameWheel
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "round_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(
                                messageCompanion = GameWheelUser.Companion
                            )
                        ),
                        jsonName = "roundList",
                        value = MQTTGameWheelProcessSync::roundList
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "round_count",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roundCount",
                        value = MQTTGameWheelProcessSync::roundCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "server_time",
                        number = 4,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = Timestamp.Companion
                        ),
                        jsonName = "serverTime",
                        value = MQTTGameWheelProcessSync::serverTime
                    )
                )
            )
        }
    }
}

public fun MQTTGameWheelProcessSync?.orDefault(): MQTTGameWheelProcessSync = this ?: MQTTGameWheelProcessSync.defaultInstance

/**
 * A null argument or one of another message type returns this unchanged. The copy is made from the
 * other instance, so roundCount always comes from it. For example, this 3 and other 5 give 5, and
 * other 0 gives 0. Nested messages merge when this side is set and otherwise take the other's
 * value. Lists concatenate: [a] plus [b] gives [a, b]. In the unknown-field map, the other's entry
 * wins on a shared key.
 */
private fun MQTTGameWheelProcessSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelProcessSync = (plus as? MQTTGameWheelProcessSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        roundList = roundList + it.roundList,
        serverTime = serverTime?.plus(it.serverTime) ?: it.serverTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelProcessSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelProcessSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    // The builder is created only once field 2 first appears.
    var roundList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameWheelUser>? = null
    var roundCount: Int = 0
    var serverTime: cn.bellevio.bibi.proto.Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A later occurrence of field 1 replaces the earlier value rather than merging with
            // it.
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            // Every occurrence of field 2 appends to the same builder, so entries spread across
            // the input keep their order.
            2 -> roundList = (roundList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameWheelUser>) }
            3 -> roundCount = fieldValue as Int
            4 -> serverTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    // fixed turns the collected builder into the list stored in the message.
    return MQTTGameWheelProcessSync(
        gameWheel,
        pbandk.ListWithSize.Builder.fixed(roundList),
        roundCount,
        serverTime,
        unknownFields
    )
}
