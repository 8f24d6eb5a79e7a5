/*
 * Describes one room as a pbandk message: its identity and display texts, type and level, online
 * and lock state, tag, staff uid lists, album counts and games. The descriptor comes from
 * RoomBaseInfoDescriptor. decodeWithImpl builds an instance from the wire and protoMergeImpl
 * combines two instances, so a field added to the class must also be handled in both functions and
 * in the positional constructor call at the end of decoding.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RoomBaseInfo(
    val roomId: Int = 0,
    val name: String = "",
    val coverImageUrl: String = "",
    val describe: String = "",
    val type: RoomType = RoomType.fromValue(0),
    val level: Int = 0,
    val bgImageUrl: String = "",
    val country: String = "",
    val imId: String = "",
    val roomTag: RoomTagMeta? = null,
    val isOnline: Bool = Bool.fromValue(0),
    val onlineCount: Int = 0,
    val hotValue: Int = 0,
    val levelImageUrl: String = "",
    val isLock: Bool = Bool.fromValue(0),
    val adminUidList: List<Int> = emptyList(),
    val hostUidList: List<Int> = emptyList(),
    val hostAdminUidList: List<Int> = emptyList(),
    val albumPhotoCount: Int = 0,
    val albumPhotoMaxCount: Int = 0,
    val gameBaseList: List<GameBase> = emptyList(),
    val gmeId: String = "",
    val displayRoomId: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then reused for the instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RoomBaseInfo> {
        val defaultInstance by lazy { RoomBaseInfo() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RoomBaseInfo> by lazy(RoomBaseInfoDescriptor)
    }
}

/**
 * A null room becomes the shared default instance, built from each constructor parameter's
 * default.
 */
fun RoomBaseInfo?.orDefault() = this ?: RoomBaseInfo.defaultInstance

/**
 * Scalar fields come from plus. roomTag is merged when both rooms have one; otherwise the tag of
 * plus is taken. The four lists are joined with this room's items first, so admin uids [1, 2] plus
 * [3] give [1, 2, 3]. An argument that is not a room returns this.
 */
private fun RoomBaseInfo.protoMergeImpl(plus: Message?): RoomBaseInfo = (plus as? RoomBaseInfo)?.let {
    it.copy(
        roomTag = roomTag?.plus(plus.roomTag) ?: plus.roomTag,
        adminUidList = adminUidList + plus.adminUidList,
        hostUidList = hostUidList + plus.hostUidList,
        hostAdminUidList = hostAdminUidList + plus.hostAdminUidList,
        gameBaseList = gameBaseList + plus.gameBaseList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("MISSING_DEPENDENCY_CLASS", "UNRESOLVED_REFERENCE")
private fun RoomBaseInfo.Companion.decodeWithImpl(u: MessageDecoder): RoomBaseInfo {
    var roomId: Int = 0
    var name: String = ""
    var coverImageUrl: String = ""
    var describe: String = ""
    var type: RoomType = RoomType.fromValue(0)
    var level: Int = 0
    var bgImageUrl: String = ""
    var country: String = ""
    var imId: String = ""
    var roomTag: RoomTagMeta? = null
    var isOnline: Bool = Bool.fromValue(0)
    var onlineCount: Int = 0
    var hotValue: Int = 0
    var levelImageUrl: String = ""
    var isLock: Bool = Bool.fromValue(0)
    // These builders stay null until the first chunk of their field appears.
    var adminUidList: ListWithSize.Builder<Int>? = null
    var hostUidList: ListWithSize.Builder<Int>? = null
    var hostAdminUidList: ListWithSize.Builder<Int>? = null
    var albumPhotoCount: Int = 0
    var albumPhotoMaxCount: Int = 0
    var gameBaseList: ListWithSize.Builder<GameBase>? = null
    var gmeId: String = ""
    var displayRoomId: String = ""
    // Field numbers without a branch are not assigned here and come back in unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue
        ->
        when (fieldNumber) {
            // For scalar fields a later occurrence overwrites an earlier one.
            1 -> roomId = fieldValue as Int
            2 -> name = fieldValue as String
            3 -> coverImageUrl = fieldValue as String
            4 -> describe = fieldValue as String
            5 -> type = fieldValue as RoomType
            6 -> level = fieldValue as Int
            7 -> bgImageUrl = fieldValue as String
            8 -> country = fieldValue as String
            9 -> imId = fieldValue as String
            // A second roomTag occurrence replaces the first instead of merging with it, unlike
            // protoMergeImpl.
            10 -> roomTag = fieldValue as RoomTagMeta
            11 -> isOnline = fieldValue as Bool
            12 -> onlineCount = fieldValue as Int
            13 -> hotValue = fieldValue as Int
            14 -> levelImageUrl = fieldValue as String
            15 -> isLock = fieldValue as Bool
            // Repeated fields may arrive in several chunks; accumulate them
            16 -> adminUidList = (adminUidList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Int> }
            17 -> hostUidList = (hostUidList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Int> }
            18 -> hostAdminUidList = (hostAdminUidList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Int> }
            19 -> albumPhotoCount = fieldValue as Int
            20 -> albumPhotoMaxCount = fieldValue as Int
            21 -> gameBaseList = (gameBaseList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<GameBase> }
            22 -> gmeId = fieldValue as String
            23 -> displayRoomId = fieldValue as String
        }
    }
    // Arguments are positional and must follow the constructor's parameter order. Several
    // neighbours are Strings or Ints, so a swap would compile and misplace values without any
    // error.
    return RoomBaseInfo(
        roomId,
        name,
        coverImageUrl,
        describe,
        type,
        level,
        bgImageUrl,
        country,
        imId,
        roomTag,
        isOnline,
        onlineCount,
        hotValue,
        levelImageUrl,
        isLock,
        ListWithSize.Builder.fixed(adminUidList),
        ListWithSize.Builder.fixed(hostUidList),
        ListWithSize.Builder.fixed(hostAdminUidList),
        albumPhotoCount,
        albumPhotoMaxCount,
        ListWithSize.Builder.fixed(gameBaseList),
        gmeId,
        displayRoomId,
        unknownFields
    )
}
