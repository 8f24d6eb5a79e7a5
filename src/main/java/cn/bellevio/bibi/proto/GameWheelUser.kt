/*
 * Models one game wheel user as an immutable protobuf message handled by pbandk. Decoding goes
 * from the companion's decodeWith into decodeWithImpl, which gathers field values from the
 * decoder's readMessage callback and builds an instance. Size, encoding and JSON rely on the field
 * list in the companion's descriptor. The plus operator merges two instances through
 * protoMergeImpl, and orDefault replaces a null reference with the shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.MessageDecoder

/**
 * Every field has a default (null user, enum value 0, position 0), so GameWheelUser() is a valid
 * empty message.
 */
data class GameWheelUser(
    val userBase: cn.bellevio.bibi.proto.UserBase? = null,
    val roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0),
    val gameWheelRole: cn.bellevio.bibi.proto.GameWheelRole = cn.bellevio.bibi.proto.GameWheelRole.fromValue(0),
    val position: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl, so null or a message of another type returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelUser = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override fun equals(other: Any?) = other is GameWheelUser &&
        userBase == other.userBase &&
        roomRole == other.roomRole &&
        gameWheelRole == other.gameWheelRole &&
        position == other.position &&
        unknownFields == other.unknownFields
    /**
     * Hashes the same five properties that equals compares, so equal messages hash alike; a null
     * userBase contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result_ = userBase.hashCode()
        result_ = 31 * result_ + roomRole.hashCode()
        result_ = 31 * result_ + gameWheelRole.hashCode()
        result_ = 31 * result_ + position.hashCode()
        result_ = 31 * result_ + unknownFields.hashCode()
        return result_
    }
    override fun toString(): String = "GameWheelUser(userBase=$userBase, roomRole=$roomRole, gameWheelRole=$gameWheelRole, position=$position, unknownFields=$unknownFields)"
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.GameWheelUser> get() = Companion.descriptor
    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.GameWheelUser> {
        /**
         * Built on first use and shared, so orDefault returns this same instance for every null.
         */
        val defaultInstance: cn.bellevio.bibi.proto.GameWheelUser by lazy { cn.bellevio.bibi.proto.GameWheelUser() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.GameWheelUser = cn.bellevio.bibi.proto.GameWheelUser.decodeWithImpl(u)
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.GameWheelUser> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.GameWheelUser::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserBase),
                        jsonName = "userBase",
                        value = cn.bellevio.bibi.proto.GameWheelUser::userBase
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_role",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.RoomRole),
                        jsonName = "roomRole",
                        value = cn.bellevio.bibi.proto.GameWheelUser::roomRole
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_wheel_role",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.GameWheelRole),
                        jsonName = "gameWheelRole",
                        value = cn.bellevio.bibi.proto.GameWheelUser::gameWheelRole
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "position",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "position",
                        value = cn.bellevio.bibi.proto.GameWheelUser::position
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields of an absent message and get the defaults instead of null checks.
 */
fun GameWheelUser?.orDefault(): GameWheelUser = this ?: GameWheelUser.defaultInstance

/**
 * Copy is called on the right-hand message, so its enums and position win even when they are
 * defaults. For example, position 2 plus position 0 gives 0. userBase is merged recursively, or
 * taken from the right when this one is null. In unknownFields the right-hand entries win on equal
 * keys.
 */
private fun GameWheelUser.protoMergeImpl(plus: pbandk.Message?): GameWheelUser = (plus as? GameWheelUser)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Locals start at the constructor defaults, so a field missing from the input keeps its default.
 */
private fun GameWheelUser.Companion.decodeWithImpl(u: MessageDecoder): GameWheelUser {
    var userBase: UserBase? = null
    var roomRole: RoomRole = RoomRole.fromValue(0)
    var gameWheelRole: GameWheelRole = GameWheelRole.fromValue(0)
    var position = 0

    // The lambda receives each field already decoded to the type its descriptor entry gives, which
    // is what the casts rely on. Fields absent from the descriptor never reach it and come back as
    // the returned map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userBase = _fieldValue as UserBase
            2 -> roomRole = _fieldValue as RoomRole
            3 -> gameWheelRole = _fieldValue as GameWheelRole
            4 -> position = _fieldValue as Int
        }
    }
    return GameWheelUser(userBase, roomRole, gameWheelRole, position, unknownFields)
}
