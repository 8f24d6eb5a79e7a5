// Part of the API server stand-in (see ApiServer.kt): voice rooms: rooms, members, seats, roles, invites, room chat.
package stub.server

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.MQTTGlobalRoomFloatingSync
import cn.bellevio.bibi.proto.MQTTRoomBaseInfoSync
import cn.bellevio.bibi.proto.MQTTRoomKickOffSeat
import cn.bellevio.bibi.proto.MQTTRoomKickOutRoom
import cn.bellevio.bibi.proto.MQTTRoomOnlineUserListSync
import cn.bellevio.bibi.proto.MQTTRoomSeatSync
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInvite
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInviteReply
import cn.bellevio.bibi.proto.MQTTRoomUserEntry
import cn.bellevio.bibi.proto.MQTTRoomUserInfoSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Photo
import cn.bellevio.bibi.proto.ReqNewbeeRoomInfoGet
import cn.bellevio.bibi.proto.ReqRoomAlbumPhotoList
import cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload
import cn.bellevio.bibi.proto.ReqRoomAttentionGet
import cn.bellevio.bibi.proto.ReqRoomCreate
import cn.bellevio.bibi.proto.ReqRoomExit
import cn.bellevio.bibi.proto.ReqRoomJoin
import cn.bellevio.bibi.proto.ReqRoomKick
import cn.bellevio.bibi.proto.ReqRoomList
import cn.bellevio.bibi.proto.ReqRoomLockSet
import cn.bellevio.bibi.proto.ReqRoomModify
import cn.bellevio.bibi.proto.ReqRoomOnlineUserList
import cn.bellevio.bibi.proto.ReqRoomQuickMessageList
import cn.bellevio.bibi.proto.ReqRoomSearch
import cn.bellevio.bibi.proto.ReqRoomSeatForbid
import cn.bellevio.bibi.proto.ReqRoomSeatMicInvite
import cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply
import cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown
import cn.bellevio.bibi.proto.ReqRoomTagList
import cn.bellevio.bibi.proto.ReqRoomUserGet
import cn.bellevio.bibi.proto.ReqRoomUserRoleSet
import cn.bellevio.bibi.proto.ReqShareConfigGet
import cn.bellevio.bibi.proto.ReqShareMessagePush
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RoomQuickMessage
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.bibi.proto.RoomTagMeta
import cn.bellevio.bibi.proto.RoomType
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.bibi.proto.RspNewbeeRoomInfoGet
import cn.bellevio.bibi.proto.RspRoomAlbumPhotoList
import cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload
import cn.bellevio.bibi.proto.RspRoomAttentionGet
import cn.bellevio.bibi.proto.RspRoomCreate
import cn.bellevio.bibi.proto.RspRoomExit
import cn.bellevio.bibi.proto.RspRoomJoin
import cn.bellevio.bibi.proto.RspRoomKick
import cn.bellevio.bibi.proto.RspRoomList
import cn.bellevio.bibi.proto.RspRoomLockSet
import cn.bellevio.bibi.proto.RspRoomModify
import cn.bellevio.bibi.proto.RspRoomOnlineUserList
import cn.bellevio.bibi.proto.RspRoomQuickMessageList
import cn.bellevio.bibi.proto.RspRoomSearch
import cn.bellevio.bibi.proto.RspRoomSeatForbid
import cn.bellevio.bibi.proto.RspRoomSeatMicInvite
import cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply
import cn.bellevio.bibi.proto.RspRoomSeatMicUpDown
import cn.bellevio.bibi.proto.RspRoomTagList
import cn.bellevio.bibi.proto.RspRoomUserGet
import cn.bellevio.bibi.proto.RspRoomUserRoleSet
import cn.bellevio.bibi.proto.RspShareConfigGet
import cn.bellevio.bibi.proto.RspShareMessagePush
import cn.bellevio.bibi.proto.ShareConfigInApp
import cn.bellevio.bibi.proto.ShareConfigOutApp
import cn.bellevio.bibi.proto.StatusCode
import pbandk.encodeToByteArray

/** One seat of a room. */
class RoomSeat(val id: RoomSeatId) {
    var uid = 0
    var locked = false
    var muted = false
    var userMuted = false
    var music = false
}

/** One room as the server keeps it. */
class ServerRoom(val roomId: Int, val ownerUid: Int) {
    var name = ""
    var describe = ""
    var coverUrl = ""
    var tag: RoomTagMeta? = null
    var type: RoomType = RoomType.TALK
    var password = ""

    /** Users in the room now, in the order they came. */
    val members = LinkedHashSet<Int>()

    /** Admins and hosts the owner named. */
    val roles = HashMap<Int, RoomRole>()
    /** Whether a user follows the room (the profile stand-in keeps the rooms each user follows). */
    var followedBy: (Int) -> Boolean = { false }
    val album = ArrayList<Photo>()

    /** Invitations to a seat not answered yet: the invited user to who invited them, and the seat. */
    val invites = HashMap<Int, Pair<Int, RoomSeatId>>()
    val seats: List<RoomSeat> = listOf(RoomSeatId.ROOM_OWNER_SEAT, RoomSeatId.HOST_SEAT, RoomSeatId.SEAT_1, RoomSeatId.SEAT_2,
        RoomSeatId.SEAT_3, RoomSeatId.SEAT_4, RoomSeatId.SEAT_5, RoomSeatId.SEAT_6, RoomSeatId.SEAT_7, RoomSeatId.SEAT_8).map { RoomSeat(it) }

    fun seat(id: RoomSeatId): RoomSeat? = seats.find { it.id == id }
    fun seatOf(uid: Int): RoomSeat? = seats.find { it.uid == uid && uid != 0 }

    fun roleOf(uid: Int): RoomRole = when {
        uid == ownerUid -> RoomRole.ROOM_OWNER
        roles[uid] != null -> roles[uid]!!
        followedBy(uid) -> RoomRole.MEMBER
        else -> RoomRole.USER
    }

    /** Owner, admins and host-admins manage seats and users. */
    fun manages(uid: Int) = roleOf(uid).let { it == RoomRole.ROOM_OWNER || it == RoomRole.ADMIN || it == RoomRole.HOST_ADMIN }

    fun uidsWith(vararg role: RoomRole) = roles.filterValues { it in role }.keys.sorted()
}

/** The server's rooms, with the room tags and quick phrases it offers. */
class RoomState {
    val rooms = LinkedHashMap<Int, ServerRoom>()
    var nextRoomId = 600001
    val tags = listOf(RoomTagMeta(1, "Chat", "#FF3E69"), RoomTagMeta(2, "Music", "#42A5F5"), RoomTagMeta(3, "Games", "#66BB6A"), RoomTagMeta(4, "Friends", "#FFA726"))
    /** Rooms shared with users in the app (who shared, with whom, which room). */
    val shares = ArrayList<Triple<Int, Int, Int>>()
    val quickMessages = listOf(
        RoomQuickMessage(1, "Hello everyone!", 1), RoomQuickMessage(2, "Nice to meet you", 2),
        RoomQuickMessage(3, "Can I take a seat?", 3), RoomQuickMessage(4, "Great song!", 4)
    )
}


object RoomApi {
    fun register(server: ApiServer) = with(server) {
        fun Call.rooms() = state.area(RoomState::class.java) { RoomState() }
        fun Call.room(roomId: Int) = rooms().rooms[roomId] ?: fail(StatusCode.STATUS_ROOM_ID_IS_ERROR, "No such room")
        fun Call.urlOf(keyOrUrl: String) = if (keyOrUrl.isEmpty() || "://" in keyOrUrl) keyOrUrl else server.fileUrlOf(keyOrUrl)

        fun Call.baseInfo(room: ServerRoom) = RoomBaseInfo(
            roomId = room.roomId, name = room.name, coverImageUrl = room.coverUrl, describe = room.describe, type = room.type,
            country = state.user(room.ownerUid).base.country, roomTag = room.tag,
            isOnline = room.members.isNotEmpty().bool(), onlineCount = room.members.size,
            isLock = room.password.isNotEmpty().bool(),
            adminUidList = room.uidsWith(RoomRole.ADMIN), hostUidList = room.uidsWith(RoomRole.HOST),
            hostAdminUidList = room.uidsWith(RoomRole.HOST_ADMIN), albumPhotoCount = room.album.size, albumPhotoMaxCount = 3,
            gmeId = "room-${room.roomId}", displayRoomId = room.roomId.toString()
        )

        fun Call.seatInfo(room: ServerRoom, seat: RoomSeat) = RoomSeatInfo(
            roomId = room.roomId, seatId = seat.id,
            roleType = if (seat.uid == 0) RoomRole.UNKNOWN else room.roleOf(seat.uid),
            userBase = if (seat.uid == 0) null else state.user(seat.uid).base,
            isSeatForbid = seat.locked.bool(), isSeatForbidWords = seat.muted.bool(),
            isUserForbidWords = seat.userMuted.bool(),
            isAllowPlayMusic = (seat.music || seat.id == RoomSeatId.ROOM_OWNER_SEAT).bool()
        )

        fun Call.seatInfos(room: ServerRoom) = room.seats.map { seatInfo(room, it) }

        fun Call.roomUser(room: ServerRoom, uid: Int) = RoomUser(
            userBase = state.user(uid).base, roleType = room.roleOf(uid), roomSeatInfo = room.seatOf(uid)?.let { seatInfo(room, it) },
            isAttention = ProfileApi.follows(state, this.uid, uid).bool()
        )

        /** Tells everyone in the room (and those in it behind the floating window) who sits where. */
        fun Call.publishSeats(room: ServerRoom) {
            val seats = seatInfos(room)
            server.publish("s2c/room/seat_info/sync/${room.roomId}", MQTTRoomSeatSync(room.roomId, seats))
            room.members.forEach {
                server.publish("s2c/global/room/floating/sync/$it", MQTTGlobalRoomFloatingSync(room.roomId, Bool.TRUE, seats))
            }
        }

        fun Call.publishBaseInfo(room: ServerRoom) {
            state.rooms[room.roomId] = baseInfo(room)
            server.publish("s2c/room/base_info/sync/${room.roomId}", MQTTRoomBaseInfoSync(room.roomId, baseInfo(room)))
        }

        fun Call.publishOnline(room: ServerRoom) = server.publish(
            "s2c/room/online_user_list/sync/${room.roomId}",
            MQTTRoomOnlineUserListSync(room.roomId, room.members.take(3).map { roomUser(room, it) }, room.members.size)
        )

        fun Call.leaveSeat(room: ServerRoom, seat: RoomSeat) {
            seat.uid = 0
            seat.userMuted = false
        }

        /** Takes the user out of the room: off any seat, out of the members. */
        fun Call.leave(room: ServerRoom, uid: Int) {
            room.seatOf(uid)?.let { leaveSeat(room, it) }
            room.members.remove(uid)
            state.user(uid).let { it.base = it.base.copy(inRoomId = 0) }
            publishSeats(room)
            publishOnline(room)
            publishBaseInfo(room)
        }

        fun Call.seatUser(room: ServerRoom, uid: Int, seatId: RoomSeatId) {
            val seat = room.seat(seatId) ?: fail(StatusCode.STATUS_BAD_REQUEST, "No such seat")
            if (uid !in room.members) fail(StatusCode.STATUS_BAD_REQUEST, "Not in the room")
            if (seat.uid == uid) return
            if (seat.uid != 0) fail(StatusCode.STATUS_ROOM_SEAT_NOT_EMPTY, "This seat is taken")
            if (seat.locked) fail(StatusCode.STATUS_ROOM_SEAT_IS_FORBID, "This seat is locked")
            val role = room.roleOf(uid)
            if (seatId == RoomSeatId.ROOM_OWNER_SEAT && role != RoomRole.ROOM_OWNER) fail(StatusCode.STATUS_FORBIDDEN, "Only the owner sits here")
            if (seatId == RoomSeatId.HOST_SEAT && role != RoomRole.HOST && role != RoomRole.HOST_ADMIN) fail(StatusCode.STATUS_FORBIDDEN, "Only hosts sit here")
            room.seatOf(uid)?.let { leaveSeat(room, it) }
            seat.uid = uid
        }

        fun Call.requireManager(room: ServerRoom) {
            if (!room.manages(uid)) fail(StatusCode.STATUS_MODIFY_ROOM_NO_PERMISSION, "You may not do this in this room")
        }

        on(MsgType.ROOM_TAG_LIST, ReqRoomTagList) { RspRoomTagList(rooms().tags) }

        on(MsgType.ROOM_CREATE, ReqRoomCreate) { req ->
            val name = req.roomName.trim()
            if (name.isEmpty() || name.length > 25) fail(StatusCode.STATUS_BAD_REQUEST, "The room name takes 1 to 25 characters")
            if (user.base.myRoomId != 0) fail(StatusCode.STATUS_FORBIDDEN, "You already have a room")
            val rooms = rooms()
            val room = ServerRoom(rooms.nextRoomId++, uid).apply {
                this.name = name
                describe = req.roomDescribe
                tag = rooms.tags.find { it.id == req.tagId }
                type = req.roomType
                coverUrl = user.base.avatarUrl
                followedBy = { roomId in ProfileApi.profile(state, it).rooms }
            }
            rooms.rooms[room.roomId] = room
            state.rooms[room.roomId] = baseInfo(room)
            user.base = user.base.copy(myRoomId = room.roomId)
            RspRoomCreate(baseInfo(room))
        }

        on(MsgType.ROOM_LIST, ReqRoomList) { req ->
            val all = rooms().rooms.values.toList()
            val listed = when (req.listType) {
                // the followed rooms; the messages tab asks for those that are online
                3 -> all.filter { it.followedBy(uid) && (req.isOnline != Bool.TRUE || it.members.isNotEmpty()) }
                else -> all.sortedByDescending { it.members.size }
            }
            val page = listed.drop(req.offset).take(if (req.limit > 0) req.limit else listed.size)
            RspRoomList(page.map { baseInfo(it) }, (req.offset + page.size >= listed.size).bool())
        }

        on(MsgType.ROOM_SEARCH, ReqRoomSearch) { req ->
            val key = req.keyword.trim()
            val found = rooms().rooms.values.filter { it.roomId.toString() == key || it.name.contains(key, ignoreCase = true) }
            val page = found.drop(req.offset).take(if (req.limit > 0) req.limit else found.size)
            RspRoomSearch(page.map { baseInfo(it) }, (req.offset + page.size >= found.size).bool())
        }

        // A new user is pointed at the liveliest room someone else owns, if any has members.
        on(MsgType.NEWBEE_ROOM_INFO_GET, ReqNewbeeRoomInfoGet) {
            RspNewbeeRoomInfoGet(rooms().rooms.values.filter { it.ownerUid != uid && it.members.isNotEmpty() }
                .maxByOrNull { it.members.size }?.let { baseInfo(it) })
        }

        on(MsgType.ROOM_JOIN, ReqRoomJoin) { req ->
            val room = room(req.roomId)
            val role = room.roleOf(uid)
            // A user the owner blocked enters no more.
            if (uid !in room.members && with(MessageApi) { uid in state.user(room.ownerUid).messages().blacklist }) {
                fail(StatusCode.STATUS_USER_BLACKED_NO_ACCESS_ENTER_ROOM, "The owner of this room has blocked you")
            }
            if (uid !in room.members && room.password.isNotEmpty() && role != RoomRole.ROOM_OWNER && req.password != room.password) {
                fail(StatusCode.STATUS_ROOM_PASSWORD_ERROR, "Wrong password")
            }
            // A user is in one room at a time.
            rooms().rooms.values.filter { it !== room && uid in it.members }.forEach { leave(it, uid) }
            val entered = room.members.add(uid)
            user.base = user.base.copy(inRoomId = room.roomId)
            if (role == RoomRole.ROOM_OWNER) room.seat(RoomSeatId.ROOM_OWNER_SEAT)!!.uid = uid
            if (entered) {
                server.publish("s2c/room/user/entry/${room.roomId}", MQTTRoomUserEntry(room.roomId, uid, user.base, WalletApi.driveInfo(server, user), role))
                publishSeats(room)
                publishOnline(room)
                publishBaseInfo(room)
            }
            RspRoomJoin(room = baseInfo(room), roomSeatInfoList = seatInfos(room), userRoomRole = role)
        }

        on(MsgType.ROOM_EXIT, ReqRoomExit) { req ->
            val room = room(req.roomId)
            if (uid in room.members) leave(room, uid)
            RspRoomExit(baseInfo(room))
        }

        on(MsgType.ROOM_SEAT_MIC_UP_DOWN, ReqRoomSeatMicUpDown) { req ->
            val room = room(req.roomId)
            if (req.uid != uid) requireManager(room)
            when (req.operateType) {
                1 -> seatUser(room, req.uid, req.seatId)
                2 -> {
                    val seat = room.seatOf(req.uid) ?: fail(StatusCode.STATUS_BAD_REQUEST, "Not on a seat")
                    leaveSeat(room, seat)
                    if (req.uid != uid) {
                        server.publish("s2c/room/kick_off_seat/${room.roomId}", MQTTRoomKickOffSeat(room.roomId, req.uid, seat.id, seatInfos(room)))
                    }
                }
                else -> fail(StatusCode.STATUS_BAD_REQUEST, "Unknown seat operation")
            }
            publishSeats(room)
            RspRoomSeatMicUpDown(baseInfo(room), roomSeatInfoList = seatInfos(room))
        }

        on(MsgType.ROOM_SEAT_FORBID, ReqRoomSeatForbid) { req ->
            val room = room(req.roomId)
            requireManager(room)
            val seat = room.seat(req.seatId) ?: fail(StatusCode.STATUS_BAD_REQUEST, "No such seat")
            when (req.type) {
                1 -> {
                    seat.locked = true
                    if (seat.uid != 0) {
                        val was = seat.uid
                        leaveSeat(room, seat)
                        server.publish("s2c/room/kick_off_seat/${room.roomId}", MQTTRoomKickOffSeat(room.roomId, was, seat.id, seatInfos(room)))
                    }
                }
                2 -> seat.locked = false
                3 -> seat.muted = true
                4 -> seat.muted = false
                5 -> seat.userMuted = true
                6 -> seat.userMuted = false
                7 -> seat.music = true
                8 -> seat.music = false
                else -> fail(StatusCode.STATUS_BAD_REQUEST, "Unknown seat operation")
            }
            publishSeats(room)
            RspRoomSeatForbid(baseInfo(room), roomSeatInfoList = seatInfos(room))
        }

        on(MsgType.ROOM_LOCK_SET, ReqRoomLockSet) { req ->
            val room = room(req.roomId)
            if (room.ownerUid != uid) fail(StatusCode.STATUS_MODIFY_ROOM_NO_PERMISSION, "Only the owner locks the room")
            when (req.action) {
                1 -> {
                    if (!Regex("\\d{4}").matches(req.password)) fail(StatusCode.STATUS_BAD_REQUEST, "The password is 4 digits")
                    room.password = req.password
                }
                2 -> room.password = ""
                else -> fail(StatusCode.STATUS_BAD_REQUEST, "Unknown lock action")
            }
            publishBaseInfo(room)
            RspRoomLockSet(baseInfo(room))
        }

        on(MsgType.ROOM_MODIFY, ReqRoomModify) { req ->
            val room = room(req.roomId)
            if (room.ownerUid != uid) fail(StatusCode.STATUS_MODIFY_ROOM_NO_PERMISSION, "Only the owner edits the room")
            val name = req.roomName.trim()
            if (name.isEmpty() || name.length > 25) fail(StatusCode.STATUS_BAD_REQUEST, "The room name takes 1 to 25 characters")
            if (req.roomDescribe.length > 250) fail(StatusCode.STATUS_BAD_REQUEST, "The announcement takes at most 250 characters")
            room.name = name
            room.describe = req.roomDescribe
            if (req.coverImageKey.isNotEmpty()) room.coverUrl = urlOf(req.coverImageKey)
            rooms().tags.find { it.id == req.tagId }?.let { room.tag = it }
            publishBaseInfo(room)
            RspRoomModify(baseInfo(room))
        }

        on(MsgType.ROOM_ALBUM_PHOTO_LIST, ReqRoomAlbumPhotoList) { req -> RspRoomAlbumPhotoList(room(req.roomId).album.toList()) }

        on(MsgType.ROOM_ALBUM_PHOTO_UPLOAD, ReqRoomAlbumPhotoUpload) { req ->
            val room = room(req.roomId)
            if (room.ownerUid != uid) fail(StatusCode.STATUS_MODIFY_ROOM_NO_PERMISSION, "Only the owner edits the album")
            if (req.imageKeyList.size > 3) fail(StatusCode.STATUS_USER_UPLOAD_PHOTO_OUT_LIMIT_COUNT, "At most 3 photos")
            // The list sent is the whole album: photos kept keep their ids.
            val kept = req.imageKeyList.map { key -> urlOf(key).let { url -> room.album.find { it.imageUrl == url } ?: Photo(0, url) } }
            var nextId = (room.album.maxOfOrNull { it.id } ?: 0) + 1
            room.album.clear()
            kept.forEach { room.album += if (it.id == 0L) it.copy(id = nextId++) else it }
            publishBaseInfo(room)
            RspRoomAlbumPhotoUpload(Bool.TRUE)
        }

        on(MsgType.ROOM_KICK, ReqRoomKick) { req ->
            val room = room(req.roomId)
            requireManager(room)
            if (req.uid == room.ownerUid || req.uid == uid) fail(StatusCode.STATUS_FORBIDDEN, "This user cannot be put out")
            if (req.uid in room.members) {
                leave(room, req.uid)
                server.publish("s2c/room/kick_out_room/${room.roomId}/${req.uid}", MQTTRoomKickOutRoom(room.roomId, req.uid))
                server.publish("s2c/global/room/floating/sync/${req.uid}", MQTTGlobalRoomFloatingSync(room.roomId, Bool.FALSE))
            }
            RspRoomKick(baseInfo(room), roomSeatInfoList = seatInfos(room))
        }

        on(MsgType.ROOM_USER_ROLE_SET, ReqRoomUserRoleSet) { req ->
            val room = room(req.roomId)
            if (room.ownerUid != uid) fail(StatusCode.STATUS_ROOM_SET_ROLE_NO_PERMISSION, "Only the owner sets roles")
            if (req.uid == room.ownerUid) fail(StatusCode.STATUS_ROOM_SET_ROLE_NO_PERMISSION, "The owner's role stays")
            val others = room.roles.filterKeys { it != req.uid }.values
            fun count(vararg roles: RoomRole) = others.count { it in roles }
            when (req.roomRole) {
                RoomRole.ADMIN, RoomRole.HOST_ADMIN -> if (count(RoomRole.ADMIN, RoomRole.HOST_ADMIN) >= 3)
                    fail(StatusCode.STATUS_ROOM_ADMIN_NUMBERS_EXCEED_LIMIT, "A room has at most 3 admins")
                else -> {}
            }
            when (req.roomRole) {
                RoomRole.HOST, RoomRole.HOST_ADMIN -> if (count(RoomRole.HOST, RoomRole.HOST_ADMIN) >= 3)
                    fail(StatusCode.STATUS_ROOM_HOST_NUMBERS_EXCEED_LIMIT, "A room has at most 3 hosts")
                else -> {}
            }
            when (req.roomRole) {
                RoomRole.ADMIN, RoomRole.HOST, RoomRole.HOST_ADMIN -> room.roles[req.uid] = req.roomRole
                RoomRole.USER, RoomRole.MEMBER -> room.roles.remove(req.uid)
                else -> fail(StatusCode.STATUS_BAD_REQUEST, "Unknown role")
            }
            // A host seat needs a host.
            room.seat(RoomSeatId.HOST_SEAT)!!.let { seat ->
                if (seat.uid == req.uid && room.roleOf(req.uid) != RoomRole.HOST && room.roleOf(req.uid) != RoomRole.HOST_ADMIN) leaveSeat(room, seat)
            }
            server.publish("s2c/room/user_info/sync/${room.roomId}/${req.uid}", MQTTRoomUserInfoSync(room.roomId, state.user(req.uid).base, room.roleOf(req.uid)))
            publishBaseInfo(room)
            publishSeats(room)
            RspRoomUserRoleSet(room.uidsWith(RoomRole.ADMIN), room.uidsWith(RoomRole.HOST), room.uidsWith(RoomRole.HOST_ADMIN))
        }

        on(MsgType.ROOM_SEAT_MIC_INVITE, ReqRoomSeatMicInvite) { req ->
            val room = room(req.roomId)
            requireManager(room)
            if (req.toUid !in room.members) fail(StatusCode.STATUS_BAD_REQUEST, "This user is not in the room")
            // An invite without a seat (from a user card) takes the first free seat after the owner's and the host's.
            val seat = if (req.seatId == RoomSeatId.UNKNOWN) room.seats.drop(2).firstOrNull { it.uid == 0 && !it.locked } ?: fail(StatusCode.STATUS_ROOM_SEAT_IS_FULL, "No seat is free")
                else room.seat(req.seatId) ?: fail(StatusCode.STATUS_BAD_REQUEST, "No such seat")
            if (seat.uid != 0) fail(StatusCode.STATUS_ROOM_SEAT_NOT_EMPTY, "This seat is taken")
            if (seat.locked) fail(StatusCode.STATUS_ROOM_SEAT_IS_FORBID, "This seat is locked")
            room.invites[req.toUid] = uid to seat.id
            server.publish("s2c/room/take_seat_invite/${room.roomId}/${req.toUid}", MQTTRoomTakeSeatInvite(room.roomId, seat.id, uid, req.toUid))
            RspRoomSeatMicInvite(Bool.TRUE)
        }

        on(MsgType.ROOM_SEAT_MIC_INVITE_REPLY, ReqRoomSeatMicInviteReply) { req ->
            val room = room(req.roomId)
            val (from, seatId) = room.invites.remove(uid) ?: fail(StatusCode.STATUS_BAD_REQUEST, "No invitation to answer")
            if (req.isAccept == Bool.TRUE) {
                seatUser(room, uid, seatId)
                publishSeats(room)
            }
            server.publish("s2c/room/take_seat_invite/reply/${room.roomId}/$from", MQTTRoomTakeSeatInviteReply(room.roomId, from, uid, seatId, req.isAccept))
            RspRoomSeatMicInviteReply(Bool.TRUE)
        }

        on(MsgType.ROOM_ONLINE_USER_LIST, ReqRoomOnlineUserList) { req ->
            val room = room(req.roomId)
            var users = room.members.toList()
            // onSeatState 2 lists the users who are not on a seat (the ones who may be invited).
            if (req.onSeatState == 2) users = users.filter { room.seatOf(it) == null }
            if (req.key.isNotEmpty()) users = users.filter { it.toString() == req.key || state.user(it).base.displayUid == req.key }
            val page = users.drop(req.offset).take(if (req.limit > 0) req.limit else users.size)
            RspRoomOnlineUserList(page.map { roomUser(room, it) }, (req.offset + page.size >= users.size).bool())
        }

        on(MsgType.ROOM_USER_GET, ReqRoomUserGet) { req -> RspRoomUserGet(roomUser(room(req.roomId), req.uid)) }

        on(MsgType.ROOM_QUICK_MESSAGE_LIST, ReqRoomQuickMessageList) { RspRoomQuickMessageList(rooms().quickMessages) }

        on(MsgType.ROOM_ATTENTION_GET, ReqRoomAttentionGet) { req -> RspRoomAttentionGet(room(req.roomId).followedBy(uid).bool()) }


        on(MsgType.SHARE_CONFIG_GET, ReqShareConfigGet) { req ->
            val room = room(req.param.toIntOrNull() ?: 0)
            RspShareConfigGet(ShareConfigOutApp(jumpUrl = "bellevio://loading?roomId=${room.roomId}", param = room.roomId.toLong(),
                text = "Join me in ${room.name}", imageUrl = room.coverUrl))
        }

        // The friend gets the share as an IM message in the sender's name; its card reads "Come and join me in <text>!".
        on(MsgType.SHARE_MESSAGE_PUSH, ReqShareMessagePush) { req ->
            val to = state.user(req.toUid)
            val room = room(req.param.toIntOrNull() ?: 0)
            rooms().shares += Triple(uid, req.toUid, room.roomId)
            val share = ShareConfigInApp(scene = req.scene, param = room.roomId.toLong(), text = room.name, imageUrl = room.coverUrl)
            MessageApi.sendImMessage(user.base, to.base, ImBizType.SHARE_ROOM, share.encodeToByteArray())
            RspShareMessagePush(share)
        }
    }
}
