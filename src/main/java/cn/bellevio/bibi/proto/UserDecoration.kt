/*
 * Defines a protobuf message with a uid and five repeated decoration lists, wired into the pbandk
 * runtime. The companion's lazily built descriptor maps field numbers 1 to 6 to properties for
 * encoding and JSON. decodeWithImpl rebuilds an instance from a decoder, and plus delegates to
 * protoMergeImpl to combine two instances. Instances are immutable, so cached values such as
 * protoSize and defaultInstance stay valid once computed.
 */
package cn.bellevio.bibi.proto

data class UserDecoration(
    val uid: Int = 0,
    val headPendant: List<cn.bellevio.bibi.proto.UserDecorationBaseInfo> = emptyList(),
    val roomBackground: List<cn.bellevio.bibi.proto.UserDecorationBaseInfo> = emptyList(),
    val entryEffect: List<cn.bellevio.bibi.proto.UserDecorationBaseInfo> = emptyList(),
    val bubble: List<cn.bellevio.bibi.proto.UserDecorationBaseInfo> = emptyList(),
    val homePendant: List<cn.bellevio.bibi.proto.UserDecorationBaseInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then reused; caching is sound only because every property is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<UserDecoration> {
        /**
         * Shared empty instance that orDefault returns for a null receiver; it is created once, on
         * first use.
         */
        val defaultInstance by lazy { UserDecoration() }
        override fun decodeWith(u: pbandk.MessageDecoder) = UserDecoration.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back to this descriptor through
         * this::descriptor. The field numbers here must match the branches in decodeWithImpl, or
         * decoded values land in the wrong property.
         */
        override val descriptor: pbandk.MessageDescriptor<UserDecoration> by lazy {
            pbandk.MessageDescriptor(
                messageClass = UserDecoration::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(messageDescriptor = this::descriptor, name = "uid", number = 1, type = pbandk.FieldDescriptor.Type.Primitive.UInt32(), jsonName = "uid", value = UserDecoration::uid),
                    pbandk.FieldDescriptor(messageDescriptor = this::descriptor, name = "head_pendant", number = 2, type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserDecorationBaseInfo.Companion)), jsonName = "headPendant", value = UserDecoration::headPendant),
                    pbandk.FieldDescriptor(messageDescriptor = this::descriptor, name = "room_background", number = 3, type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserDecorationBaseInfo.Companion)), jsonName = "roomBackground", value = UserDecoration::roomBackground),
                    pbandk.FieldDescriptor(messageDescriptor = this::descriptor, name = "entry_effect", number = 4, type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserDecorationBaseInfo.Companion)), jsonName = "entryEffect", value = UserDecoration::entryEffect),
                    pbandk.FieldDescriptor(messageDescriptor = this::descriptor, name = "bubble", number = 5, type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserDecorationBaseInfo.Companion)), jsonName = "bubble", value = UserDecoration::bubble),
                    pbandk.FieldDescriptor(messageDescriptor = this::descriptor, name = "home_pendant", number = 6, type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserDecorationBaseInfo.Companion)), jsonName = "homePendant", value = UserDecoration::homePendant)
                )
            )
        }
    }
}

public fun UserDecoration?.orDefault(): UserDecoration = this ?: UserDecoration.defaultInstance

/**
 * Merges only when plus is a UserDecoration; null or any other message type returns this
 * unchanged. Copying from plus keeps plus's uid, and each list becomes this one's items followed
 * by plus's items. For example, merging a message with two bubbles into one with one bubble gives
 * three, in that order. In unknownFields, entries from plus replace ones with the same key.
 */
private fun UserDecoration.protoMergeImpl(plus: pbandk.Message?): UserDecoration = (plus as? UserDecoration)?.let {
    it.copy(
        headPendant = headPendant + plus.headPendant,
        roomBackground = roomBackground + plus.roomBackground,
        entryEffect = entryEffect + plus.entryEffect,
        bubble = bubble + plus.bubble,
        homePendant = homePendant + plus.homePendant,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserDecoration.Companion.decodeWithImpl(u: pbandk.MessageDecoder): UserDecoration {
    // Stays 0 when field 1 is absent, matching the constructor default; if field 1 appears more
    // than once, the last value read wins.
    var uid = 0
    // Each builder stays null until its field is first seen, so no builder is allocated for fields
    // that never appear.
    var headPendant: pbandk.ListWithSize.Builder<UserDecorationBaseInfo>? = null
    var roomBackground: pbandk.ListWithSize.Builder<UserDecorationBaseInfo>? = null
    var entryEffect: pbandk.ListWithSize.Builder<UserDecorationBaseInfo>? = null
    var bubble: pbandk.ListWithSize.Builder<UserDecorationBaseInfo>? = null
    var homePendant: pbandk.ListWithSize.Builder<UserDecorationBaseInfo>? = null

    // readMessage calls the lambda once per field it reads; the lambda ignores numbers outside 1
    // to 6, and the result kept here becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            // A repeated field can occur several times in the input, so each occurrence is
            // appended to the same builder rather than replacing it.
            2 -> headPendant = (headPendant ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<UserDecorationBaseInfo>) }
            3 -> roomBackground = (roomBackground ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<UserDecorationBaseInfo>) }
            4 -> entryEffect = (entryEffect ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<UserDecorationBaseInfo>) }
            5 -> bubble = (bubble ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<UserDecorationBaseInfo>) }
            6 -> homePendant = (homePendant ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<UserDecorationBaseInfo>) }
        }
    }

    // fixed turns each builder into the final list, and it is also passed the builders that stayed
    // null.
    return UserDecoration (
        uid = uid,
        headPendant = pbandk.ListWithSize.Builder.fixed(headPendant),
        roomBackground = pbandk.ListWithSize.Builder.fixed(roomBackground),
        entryEffect = pbandk.ListWithSize.Builder.fixed(entryEffect),
        bubble = pbandk.ListWithSize.Builder.fixed(bubble),
        homePendant = pbandk.ListWithSize.Builder.fixed(homePendant),
        unknownFields = unknownFields
    )
}
