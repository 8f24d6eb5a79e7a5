/*
 * Checks that the protobuf messages survive toBytes and toObject unchanged. The tests cover a
 * request envelope carrying another message's bytes, and messages with repeated, map, enum and
 * nested fields. They also check that unknown fields are kept on decode and written back on
 * encode. Gift and user detail messages are filled with many distinct values, so a field decoded
 * into the wrong property is caught.
 */
package cn.bellevio.bibi.proto

import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.extend.protobuf.toObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import pbandk.ByteArr

class ProtoWireTest {
    @Test
    fun requestEnvelopeWithHeadAndBodyDecodesBackEqual() {
        val body = ReqUserSignIn(authType = AuthType.GOOGLE, idToken = "token", email = "a@b.c")
        val head = Head(uid = 42, phoneSystem = PhoneSystem.ANDROID, appVersion = "1.0.3", timeZone = -5, deviceId = "dev")
        // Built the way DYHttpRequester.composeRequestBody builds it.
        val req = Req(type = MsgType.USER_SIGN_IN, head = head, reqBytes = ByteArr(body.toBytes()), secToken = "sig")

        // Only the envelope is decoded here. The body stays as bytes until ReqUserSignIn decodes
        // it from decoded.reqBytes.
        val decoded = Req.toObject(req.toBytes())

        assertEquals(req, decoded)
        assertEquals(body, ReqUserSignIn.toObject(decoded.reqBytes.array))
    }

    @Test
    fun repeatedMapEnumNestedAndUnknownFieldsRoundTrip() {
        val room = RoomBaseInfo(
            roomId = 7, name = "room", type = RoomType.KTV, roomTag = RoomTagMeta(id = 3, content = "hot"),
            isLock = Bool.TRUE, adminUidList = listOf(1, 2, 300000), gameBaseList = listOf(GameBase(gameId = 1), GameBase(gameId = 2, name = "dice"))
        )
        val unknown = byteArrayOf(0xC8.toByte(), 0x06, 0x05) // field 105, varint 5
        // The extra bytes are appended after all of the room's known fields.
        val bytes = room.toBytes() + unknown

        val decoded = RoomBaseInfo.toObject(bytes)

        // Clearing unknownFields makes the decoded copy equal to the original. The only unknown
        // key is 105, and encoding again gives back the very same bytes, appended field included.
        assertEquals(room, decoded.copy(unknownFields = emptyMap()))
        assertEquals(setOf(105), decoded.unknownFields.keys)
        assertArrayEquals(bytes, decoded.toBytes())

        val hats = UserHat(hatMap = mapOf("crown" to Hat(hatImageUrl = "u", hatLevel = 2), "cap" to Hat(hatType = 1)))
        assertEquals(hats, UserHat.toObject(hats.toBytes()))
        // Covers maps with int keys as well as the string-keyed hat map above.
        val amount = GameDiceAmount(bigAmount = 5, bigCount = mapOf(1 to 2, 3 to 4), totalCount = mapOf(0 to 9))
        assertEquals(amount, GameDiceAmount.toObject(amount.toBytes()))
    }

    @Test
    fun everyGiftAndUserDetailFieldDecodesIntoItsOwnProperty() {
        // Every field holds a different value, so a field decoded into another property breaks
        // equality.
        val gift = Gift(giftId = 9L, giftMusicUrl = "m", giftMusicCount = 2, giftPlayDuration = 3, requireNobleLevel = 4,
            subscriptUrl = "s", subscriptUrlUse = Bool.TRUE, isMysteryBox = Bool.FALSE, giftDesc = "d")
        assertEquals(gift, Gift.toObject(gift.toBytes()))
        val detail = UserDetail(uid = 1, city = "c", height = 180, edu = 2, job = 3, wantText = "w", vipType = 4, giftImageUrl = "g",
            bgImageUrl = "b", infoPercent = 50, isNiceUid = Bool.TRUE, inviteUid = 6, ip = "i", userStatus = 7, isOperation = Bool.FALSE, displayUid = "d")
        assertEquals(detail, UserDetail.toObject(detail.toBytes()))
    }
}
