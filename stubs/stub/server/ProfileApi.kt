// Part of the API server stand-in (see ApiServer.kt): homepage, profile edits, album, follows, visitors, gifts, reports.
package stub.server

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DecorationPreview
import cn.bellevio.bibi.proto.DecorationType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Photo
import cn.bellevio.bibi.proto.ReqDecorationPreviewGet
import cn.bellevio.bibi.proto.ReqRoomAttentionList
import cn.bellevio.bibi.proto.ReqRoomAttentionStatusSet
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoDelete
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoList
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.ReqUserAttentionList
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.ReqUserBaseModify
import cn.bellevio.bibi.proto.ReqUserCountGet
import cn.bellevio.bibi.proto.ReqUserDetailModify
import cn.bellevio.bibi.proto.ReqUserFansList
import cn.bellevio.bibi.proto.ReqUserGiftList
import cn.bellevio.bibi.proto.ReqUserGiftRecordList
import cn.bellevio.bibi.proto.ReqUserHomeInfoGet
import cn.bellevio.bibi.proto.ReqUserMyVisitList
import cn.bellevio.bibi.proto.ReqUserReportUpload
import cn.bellevio.bibi.proto.ReqUserTagMetaList
import cn.bellevio.bibi.proto.ReqUserTagModify
import cn.bellevio.bibi.proto.ReqUserVisitorList
import cn.bellevio.bibi.proto.RoomAttentionInfo
import cn.bellevio.bibi.proto.RspDecorationPreviewGet
import cn.bellevio.bibi.proto.RspRoomAttentionList
import cn.bellevio.bibi.proto.RspRoomAttentionStatusSet
import cn.bellevio.bibi.proto.RspUserAlbumPhotoDelete
import cn.bellevio.bibi.proto.RspUserAlbumPhotoList
import cn.bellevio.bibi.proto.RspUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.RspUserAttentionList
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RspUserBaseModify
import cn.bellevio.bibi.proto.RspUserCountGet
import cn.bellevio.bibi.proto.RspUserDetailModify
import cn.bellevio.bibi.proto.RspUserFansList
import cn.bellevio.bibi.proto.RspUserGiftList
import cn.bellevio.bibi.proto.RspUserGiftRecordList
import cn.bellevio.bibi.proto.RspUserHomeInfoGet
import cn.bellevio.bibi.proto.RspUserMyVisitList
import cn.bellevio.bibi.proto.RspUserReportUpload
import cn.bellevio.bibi.proto.RspUserTagMetaList
import cn.bellevio.bibi.proto.RspUserTagModify
import cn.bellevio.bibi.proto.RspUserVisitorList
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibi.proto.UserAttentionInfo
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserCount
import cn.bellevio.bibi.proto.UserDetail
import cn.bellevio.bibi.proto.UserFansInfo
import cn.bellevio.bibi.proto.UserGift
import cn.bellevio.bibi.proto.UserGiftRecord
import cn.bellevio.bibi.proto.UserReport
import cn.bellevio.bibi.proto.UserTagMeta
import cn.bellevio.bibi.proto.UserTagMetaInfo
import cn.bellevio.bibi.proto.VisitRecord
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset

/** One user's last visit to another's homepage. */
class Visit(val id: Long, val from: Int, val to: Int, var time: Long)

/** What the profile area keeps for each user. */
class ProfileUser {
    var detail = UserDetail()
    val tagIds = ArrayList<Long>()
    /** Album photos, newest first. */
    val photos = ArrayList<Photo>()
    /** Users and rooms followed, oldest first. */
    val following = LinkedHashSet<Int>()
    val rooms = LinkedHashSet<Int>()
    var avatarDay = 0L
    var avatarUploads = 0
}

/** What the profile area keeps server-wide. */
class ProfileState {
    private var lastId = 0L
    val visits = ArrayList<Visit>()
    val reports = ArrayList<UserReport>()

    fun nextId() = ++lastId
}

object ProfileApi {
    const val NICK_MAX = 25
    const val SIGNATURE_MAX = 60
    const val TAG_MAX = 6
    const val PHOTO_LIMIT = 30
    const val AVATAR_UPLOADS_PER_DAY = 3

    /** The tags a user picks from: type, type name, contents; a tag's id is 100 * type + index. */
    val tagMetas: List<UserTagMeta> = listOf(
        "1" to ("Hobbies" to listOf("Music", "Movies", "Games", "Travel", "Reading", "Cooking", "Photography", "Dancing")),
        "2" to ("Personality" to listOf("Cheerful", "Quiet", "Funny", "Gentle", "Honest")),
        "3" to ("Sports" to listOf("Football", "Basketball", "Running", "Swimming", "Yoga"))
    ).flatMap { (type, named) ->
        named.second.mapIndexed { i, content ->
            UserTagMeta(tagMetaId = type.toLong() * 100 + i, type = type, typeName = named.first, content = content)
        }
    }

    /** Previews of the homepage decorations, by decoration id. */
    val decorationPreviews: Map<Long, DecorationPreview> = listOf(
        DecorationPreview(decorationId = 501, previewImageKey = listOf("decoration/501/petal.png", "decoration/501/leaf.png"),
            decorationType = DecorationType.HOME_PENDANT, isAnimation = Bool.FALSE),
        DecorationPreview(decorationId = 502, previewAnimationKey = "decoration/502/stars.json",
            decorationType = DecorationType.HOME_PENDANT, isAnimation = Bool.TRUE)
    ).associateBy { it.decorationId }

    fun profile(state: ServerState, uid: Int) = state.user(uid).part(ProfileUser::class.java) { ProfileUser() }

    fun area(state: ServerState) = state.area(ProfileState::class.java) { ProfileState() }

    /** The gifts a user received (kept by USER_GIFT_GIVE), oldest first. */
    fun received(state: ServerState, uid: Int): List<GiftRecord> = with(MessageApi) { state.user(uid).messages().receivedGifts }

    /** The gifts a user gave, newest first, each with its receiver. */
    fun given(state: ServerState, uid: Int): List<Pair<Int, GiftRecord>> = state.users.keys
        .flatMap { to -> received(state, to).filter { it.fromUid == uid }.map { to to it } }.sortedByDescending { it.second.time }

    fun follows(state: ServerState, from: Int, to: Int) = to in profile(state, from).following

    fun fans(state: ServerState, uid: Int) = state.users.keys.filter { follows(state, it, uid) }

    fun userCount(state: ServerState, uid: Int): UserCount {
        val profile = profile(state, uid)
        return UserCount(
            myAttentionCount = profile.following.size,
            attentionCount = fans(state, uid).size,
            visitorCount = area(state).visits.count { it.to == uid },
            photoCount = profile.photos.size,
            photoLimitCount = PHOTO_LIMIT,
            receiveGiftCount = received(state, uid).sumOf { it.count },
            giveGiftCount = given(state, uid).sumOf { it.second.count },
            todayUploadAvatarCount = if (profile.avatarDay == today()) profile.avatarUploads else 0,
            todayTotalUploadAvatarCount = AVATAR_UPLOADS_PER_DAY
        )
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun today() = LocalDate.now(ZoneOffset.UTC).toEpochDay()

    /** A stored file's key becomes the URL it is served from; a URL stays as it is. */
    private fun ApiServer.urlOf(key: String) = if (key.isEmpty() || key.startsWith("http")) key else fileUrlOf(key)

    private fun <T> List<T>.page(offset: Int, limit: Int) = drop(offset).take(if (limit > 0) limit else size)

    /** 1 not followed, 2 followed, 3 followed both ways. */
    private fun attentionStatus(state: ServerState, from: Int, to: Int) =
        if (!follows(state, from, to)) 1 else if (follows(state, to, from)) 3 else 2

    private fun Call.intimacy(a: Int, b: Int) = with(MessageApi) { gifts().intimacy(a, b) }

    private fun baseOf(state: ServerState, uid: Int): UserBase {
        val user = state.user(uid)
        return user.base.copy(isOnline = (System.currentTimeMillis() - user.lastPing < 120_000).bool())
    }

    private fun detailOf(state: ServerState, uid: Int) = profile(state, uid).detail.copy(uid = uid)

    private fun tagsOf(state: ServerState, uid: Int) =
        profile(state, uid).tagIds.mapNotNull { id -> tagMetas.firstOrNull { it.tagMetaId == id } }

    private fun ageOn(birthday: Long): Int =
        Period.between(LocalDate.ofEpochDay(Math.floorDiv(birthday, 86_400L)), LocalDate.now(ZoneOffset.UTC)).years.coerceAtLeast(0)

    private fun visitRecord(state: ServerState, caller: Int, visit: Visit, other: Int) = VisitRecord(
        id = visit.id, visitTime = Timestamp(visit.time), visitor = baseOf(state, other),
        attentionStatus = attentionStatus(state, caller, other), personalText = profile(state, other).detail.personalText
    )

    private fun giftRecord(state: ServerState, record: GiftRecord, other: Int) = UserGiftRecord(
        id = record.time, uid = other, giftId = record.gift.giftId, nick = state.user(other).base.nick, giftInfo = record.gift,
        giveTime = Timestamp(record.time / 1000), count = record.count
    )

    fun register(server: ApiServer) = with(server) {
        on(MsgType.USER_HOME_INFO_GET, ReqUserHomeInfoGet) { req ->
            val target = if (req.uid == 0) uid else req.uid
            state.user(target)
            if (target != uid) {
                // a visit to another user's homepage: the pair keeps one record, moved to its latest time
                val visits = area(state).visits
                val visit = visits.firstOrNull { it.from == uid && it.to == target } ?: Visit(area(state).nextId(), uid, target, 0)
                visit.time = now()
                visits.remove(visit)
                visits.add(0, visit)
            }
            RspUserHomeInfoGet(
                userBase = baseOf(state, target), userDetail = detailOf(state, target), userCount = userCount(state, target),
                userProperty = if (target == uid) user.property else null, userTagList = tagsOf(state, target),
                attentionStatus = if (follows(state, uid, target)) 2 else 1,
                isInBlack = with(MessageApi) { target in user.messages().blacklist }.bool()
            )
        }
        on(MsgType.USER_COUNT_GET, ReqUserCountGet) { req -> RspUserCountGet(userCount(state, if (req.uid == 0) uid else req.uid)) }

        on(MsgType.USER_BASE_MODIFY, ReqUserBaseModify) { req ->
            val wanted = req.userBase ?: fail(StatusCode.STATUS_BAD_REQUEST, "no user")
            val nick = wanted.nick.trim()
            if (nick.isEmpty() || nick.length > NICK_MAX) fail(StatusCode.STATUS_BAD_REQUEST, "bad nickname")
            var base = user.base.copy(nick = nick)
            val avatar = server.urlOf(wanted.avatarUrl)
            if (avatar != base.avatarUrl) {
                val profile = profile(state, uid)
                if (profile.avatarDay != today()) profile.avatarUploads = 0
                if (profile.avatarUploads >= AVATAR_UPLOADS_PER_DAY) fail(StatusCode.STATUS_USER_UPLOAD_PHOTO_OUT_LIMIT_COUNT, "too many avatars today")
                profile.avatarDay = today()
                profile.avatarUploads++
                base = base.copy(avatarUrl = avatar)
            }
            wanted.birthday?.let { if (it.seconds != base.birthday?.seconds) base = base.copy(birthday = Timestamp(it.seconds), age = ageOn(it.seconds)) }
            user.base = base
            RspUserBaseModify(userBase = base, userCount = userCount(state, uid), success = Bool.TRUE)
        }
        on(MsgType.USER_DETAIL_MODIFY, ReqUserDetailModify) { req ->
            val wanted = req.userDetail ?: fail(StatusCode.STATUS_BAD_REQUEST, "no detail")
            if (wanted.personalText.length > SIGNATURE_MAX) fail(StatusCode.STATUS_BAD_REQUEST, "signature too long")
            val profile = profile(state, uid)
            profile.detail = profile.detail.copy(personalText = wanted.personalText, bgImageUrl = server.urlOf(wanted.bgImageUrl))
            RspUserDetailModify(userDetail = detailOf(state, uid), success = Bool.TRUE)
        }
        on(MsgType.USER_TAG_META_LIST, ReqUserTagMetaList) {
            val chosen = profile(state, uid).tagIds
            val metas = tagMetas.map { it.copy(isSelect = (it.tagMetaId in chosen).bool()) }
            RspUserTagMetaList(
                userTagMetaList = metas.groupBy { it.type }.map { (type, tags) -> UserTagMetaInfo(type, tags[0].typeName, tags) },
                userTagMeta = tagsOf(state, uid)
            )
        }
        on(MsgType.USER_TAG_MODIFY, ReqUserTagModify) { req ->
            val ids = req.tagMetaList.map { it.tagMetaId }.distinct()
            if (ids.size > TAG_MAX) fail(StatusCode.STATUS_BAD_REQUEST, "at most $TAG_MAX tags")
            if (ids.any { id -> tagMetas.none { it.tagMetaId == id } }) fail(StatusCode.STATUS_BAD_REQUEST, "unknown tag")
            profile(state, uid).tagIds.apply { clear(); addAll(ids) }
            RspUserTagModify(tagsOf(state, uid))
        }

        on(MsgType.USER_ALBUM_PHOTO_LIST, ReqUserAlbumPhotoList) { req ->
            val owner = if (req.uid == 0) uid else req.uid
            val photos = profile(state, owner).photos
            RspUserAlbumPhotoList(
                photos = photos.page(req.offset, req.limit), isEnd = (req.offset + req.limit >= photos.size || req.limit <= 0).bool(),
                leftCount = PHOTO_LIMIT - photos.size
            )
        }
        on(MsgType.USER_ALBUM_PHOTO_UPLOAD, ReqUserAlbumPhotoUpload) { req ->
            val photos = profile(state, uid).photos
            if (photos.size + req.imageKeys.size > PHOTO_LIMIT) fail(StatusCode.STATUS_USER_UPLOAD_PHOTO_OUT_LIMIT_COUNT, "the album is full")
            req.imageKeys.forEach { photos.add(0, Photo(area(state).nextId(), server.urlOf(it))) }
            RspUserAlbumPhotoUpload(photos = photos.toList(), leftCount = PHOTO_LIMIT - photos.size)
        }
        on(MsgType.USER_ALBUM_PHOTO_DELETE, ReqUserAlbumPhotoDelete) { req ->
            val photos = profile(state, uid).photos
            photos.removeAll { it.id in req.photoIds }
            RspUserAlbumPhotoDelete(photos = photos.toList(), leftCount = PHOTO_LIMIT - photos.size)
        }

        on(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet) { req ->
            if (req.uid == uid) fail(StatusCode.STATUS_BAD_REQUEST, "cannot follow oneself")
            state.user(req.uid)
            val following = profile(state, uid).following
            when (req.type) {
                1 -> following.add(req.uid)
                2 -> following.remove(req.uid)
                else -> fail(StatusCode.STATUS_BAD_REQUEST, "unknown type ${req.type}")
            }
            // isConcerned: whether the other user follows the caller
            RspUserAttentionUserStatusSet(isConcerned = follows(state, req.uid, uid).bool(), success = Bool.TRUE)
        }
        on(MsgType.USER_ATTENTION_LIST, ReqUserAttentionList) { req ->
            val all = profile(state, uid).following.reversed()
            RspUserAttentionList(
                userAttentionInfo = all.page(req.offset, req.limit).map {
                    UserAttentionInfo(baseOf(state, it), follows(state, it, uid).bool(), intimacy(uid, it), Bool.TRUE)
                },
                isEnd = (req.offset + req.limit >= all.size).bool()
            )
        }
        on(MsgType.USER_FANS_LIST, ReqUserFansList) { req ->
            val all = fans(state, uid)
            RspUserFansList(
                userFansInfo = all.page(req.offset, req.limit).map {
                    UserFansInfo(baseOf(state, it), follows(state, uid, it).bool(), intimacy(uid, it))
                },
                isEnd = (req.offset + req.limit >= all.size).bool()
            )
        }
        on(MsgType.ROOM_ATTENTION_STATUS_SET, ReqRoomAttentionStatusSet) { req ->
            if (req.roomId !in state.rooms) fail(StatusCode.STATUS_ROOM_ID_IS_ERROR, "no room ${req.roomId}")
            val rooms = profile(state, uid).rooms
            when (req.type) {
                1 -> rooms.add(req.roomId)
                2 -> rooms.remove(req.roomId)
                else -> fail(StatusCode.STATUS_BAD_REQUEST, "unknown type ${req.type}")
            }
            RspRoomAttentionStatusSet(Bool.TRUE)
        }
        on(MsgType.ROOM_ATTENTION_LIST, ReqRoomAttentionList) { req ->
            val all = profile(state, uid).rooms.reversed().mapNotNull { state.rooms[it] }
            RspRoomAttentionList(
                roomAttentionInfoList = all.page(req.offset, req.limit).map {
                    RoomAttentionInfo(it.roomId, it.name, it.level, it.describe, it.isOnline, it.coverImageUrl, Bool.TRUE, it.displayRoomId)
                },
                isEnd = (req.offset + req.limit >= all.size).bool()
            )
        }

        on(MsgType.USER_VISITOR_LIST, ReqUserVisitorList) { req ->
            val all = area(state).visits.filter { it.to == uid }
            RspUserVisitorList(all.page(req.offset, req.limit).map { visitRecord(state, uid, it, it.from) }, (req.offset + req.limit >= all.size).bool(), all.size)
        }
        on(MsgType.USER_MY_VISIT_LIST, ReqUserMyVisitList) { req ->
            val all = area(state).visits.filter { it.from == uid }
            RspUserMyVisitList(all.page(req.offset, req.limit).map { visitRecord(state, uid, it, it.to) }, (req.offset + req.limit >= all.size).bool(), all.size)
        }

        on(MsgType.USER_REPORT_UPLOAD, ReqUserReportUpload) { req ->
            val report = req.userReport ?: fail(StatusCode.STATUS_BAD_REQUEST, "no report")
            state.user(report.toUid)
            area(state).reports += report.copy(fromUid = uid)
            RspUserReportUpload(Bool.TRUE)
        }

        on(MsgType.USER_GIFT_LIST, ReqUserGiftList) { req ->
            val owner = if (req.uid == 0) uid else req.uid
            // the gifts a user received, one entry per gift, most received first
            val all = received(state, owner).groupBy { it.gift.giftId }
                .map { (id, records) -> UserGift(uid = owner, giftId = id, giftCount = records.sumOf { it.count }, giftInfo = records.last().gift) }
                .sortedByDescending { it.giftCount }
            RspUserGiftList(all.page(req.offset, req.limit), (req.offset + req.limit >= all.size).bool(), all.size)
        }
        on(MsgType.USER_GIFT_RECORD_LIST, ReqUserGiftRecordList) { req ->
            // type 1: gifts received, newest first, named by their giver; type 2: gifts given, named by their receiver
            val all = if (req.type == 1) received(state, uid).reversed().map { it.fromUid to it } else given(state, uid)
            RspUserGiftRecordList(
                all.page(req.offset, req.limit).map { (other, record) -> giftRecord(state, record, other) },
                (req.offset + req.limit >= all.size).bool(), all.size
            )
        }

        on(MsgType.DECORATION_PREVIEW_GET, ReqDecorationPreviewGet) { req ->
            val preview = decorationPreviews[req.decorationId] ?: WalletApi.preview(server, req.decorationId) ?: fail(StatusCode.STATUS_NOT_FOUND, "no decoration ${req.decorationId}")
            RspDecorationPreviewGet(preview.copy(previewImageKey = preview.previewImageKey.map { server.urlOf(it) },
                previewAnimationKey = server.urlOf(preview.previewAnimationKey)))
        }
    }
}

/** A server answer's yes or no. */
internal fun Boolean.bool() = if (this) Bool.TRUE else Bool.FALSE
