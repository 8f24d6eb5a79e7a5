package cn.bellevio.bibi.proto

// Top-level helpers that decode and merge several protobuf message types: the decoders read
// each field into local variables and build the message, and the merge helpers combine two messages.

@Suppress("UNCHECKED_CAST")
private fun DecorationCategory.Companion.decodeWithImpl(u: pbandk.MessageDecoder): DecorationCategory {
    var id = 0L
    var name = ""
    var parentId = 0L
    // Wire value 0 is the enum default when field 4 is absent.
    var type: DecorationType = DecorationType.fromValue(0)
    var level = 0
    var sort = 0
    var color = ""

    // A field read more than once keeps its last value. Field numbers not matched below come back
    // from readMessage as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> name = fieldValue as String
            3 -> parentId = fieldValue as Long
            4 -> type = fieldValue as DecorationType
            5 -> level = fieldValue as Int
            6 -> sort = fieldValue as Int
            7 -> color = fieldValue as String
        }
    }

    return DecorationCategory (
        id = id,
        name = name,
        parentId = parentId,
        type = type,
        level = level,
        sort = sort,
        color = color,
        unknownFields = unknownFields
    )
}

/**
 * A null receiver becomes the shared default instance.
 */
public fun UserDecoration?.orDefault(): UserDecoration = this ?: UserDecoration.defaultInstance

/**
 * Merging copies the incoming message, so every scalar field such as uid takes the incoming value.
 * Repeated lists are joined with this message's items first, then the incoming items. If plus is
 * null or another message type, the result is this message unchanged.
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
    var uid = 0
    var headPendant: pbandk.ListWithSize.Builder<DecorationPreview>? = null
    var roomBackground: pbandk.ListWithSize.Builder<DecorationPreview>? = null
    var entryEffect: pbandk.ListWithSize.Builder<DecorationPreview>? = null
    var bubble: pbandk.ListWithSize.Builder<DecorationPreview>? = null
    var homePendant: pbandk.ListWithSize.Builder<DecorationPreview>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            // Each occurrence of a repeated field appends to one builder, so items split across
            // several occurrences end up in a single list in wire order. The builder is created on
            // the first occurrence and stays null if the field never appears.
            2 -> headPendant = (headPendant ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<DecorationPreview>) }
            3 -> roomBackground = (roomBackground ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<DecorationPreview>) }
            4 -> entryEffect = (entryEffect ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<DecorationPreview>) }
            5 -> bubble = (bubble ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<DecorationPreview>) }
            6 -> homePendant = (homePendant ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldValue as Sequence<DecorationPreview>) }
        }
    }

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

public fun UserBubbleInfo?.orDefault(): UserBubbleInfo = this ?: UserBubbleInfo.defaultInstance

/**
 * This message has no repeated or message fields, so all four scalars come from the incoming
 * message; only unknownFields are combined.
 */
private fun UserBubbleInfo.protoMergeImpl(plus: pbandk.Message?): UserBubbleInfo = (plus as? UserBubbleInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserBubbleInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): UserBubbleInfo {
    var uid = 0
    var decorationId = 0L
    var name = ""
    var imageUrl = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> decorationId = fieldValue as Long
            3 -> name = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }

    return UserBubbleInfo (
        uid = uid,
        decorationId = decorationId,
        name = name,
        imageUrl = imageUrl,
        unknownFields = unknownFields
    )
}

public fun UserDecorationInfoInUse?.orDefault(): UserDecorationInfoInUse = this ?: UserDecorationInfoInUse.defaultInstance

private fun UserDecorationInfoInUse.protoMergeImpl(plus: pbandk.Message?): UserDecorationInfoInUse = (plus as? UserDecorationInfoInUse)?.let {
    // A nested message is merged only when this side holds one; when this side is null, the
    // incoming value is taken as is, even if it is null too.
    it.copy(
        roomBubbleInfo = roomBubbleInfo?.plus(plus.roomBubbleInfo) ?: plus.roomBubbleInfo,
        driveInfo = driveInfo?.plus(plus.driveInfo) ?: plus.driveInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserDecorationInfoInUse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): UserDecorationInfoInUse {
    var roomBubbleInfo: UserBubbleInfo? = null
    var driveInfo: DecorationPreview? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated occurrence of this field replaces the earlier message rather than merging
            // with it.
            1 -> roomBubbleInfo = fieldValue as UserBubbleInfo
            2 -> driveInfo = fieldValue as DecorationPreview
        }
    }

    return UserDecorationInfoInUse (
        roomBubbleInfo = roomBubbleInfo,
        driveInfo = driveInfo,
        unknownFields = unknownFields
    )
}

public fun UserDecorationBaseInfo?.orDefault(): UserDecorationBaseInfo = this ?: UserDecorationBaseInfo.defaultInstance

private fun UserDecorationBaseInfo.protoMergeImpl(plus: pbandk.Message?): UserDecorationBaseInfo = (plus as? UserDecorationBaseInfo)?.let {
    // The three time fields follow the nested-message rule, while decorationPrice lists are
    // joined.
    it.copy(
        startTime = startTime?.plus(plus.startTime) ?: plus.startTime,
        expireTime = expireTime?.plus(plus.expireTime) ?: plus.expireTime,
        now = now?.plus(plus.now) ?: plus.now,
        decorationPrice = decorationPrice + plus.decorationPrice,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
